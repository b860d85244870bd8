/*
 * Robolectric tests for the about screen, the help centre and swipe-to-close. The about screen
 * reads a newer version's name and URL from the MmengSP preferences and passes the URL to
 * UpdateDownloadService. The help list shows or hides an answer on each click. A horizontal drag
 * on the window's decor view either springs back or slides the content off and finishes the
 * activity. Each test builds its own activity with setup(), so the tests share nothing beyond the
 * application's preferences.
 */
package com.mivaro.mm.callshow.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.service.UpdateDownloadService;
import com.mivaro.mm.callshow.util.PreferenceUtil;
import com.mivaro.mm.callshow.view.swipe.SwipeBackView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AboutHelpSwipeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aboutShowsNewerVersionAndDownloadStartsService() {
        String url = "http://service.example/mcall/api/download/app/1.1.0";
        // Both values are written before setup(), so they are already stored when the about screen
        // is created and fills in its text.
        PreferenceUtil.putStringValue(app, "MmengSP", "new_version_name", "1.1.0");
        PreferenceUtil.putStringValue(app, "MmengSP", "new_version_url", url);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("发现新版本V1.1.0!", ((TextView) about.findViewById(R.id.new_version_text)).getText().toString());

        about.findViewById(R.id.new_version_btn).performClick();
        // The click only records the service intent; Robolectric does not run the service, so the
        // test checks the recorded component and the downloadUrl extra.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateDownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals(url, service.getStringExtra("downloadUrl"));
    }

    @Test
    public void helpCentreListsFiveQuestionsAndClickShowsOrHidesAnswer() {
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        ListView list = (ListView) help.findViewById(R.id.question_answer_listview);
        assertEquals(5, list.getAdapter().getCount());
        // The same row is clicked twice: after the first click the answer is VISIBLE and after the
        // second it is GONE. Position 2 is zero-based, so the text is answer3 both times.
        for (int click = 0; click < 2; click++) {
            list.performItemClick(null, 2, 2);
            // A fresh row is built from the adapter on each pass, so the visibility checked is
            // what the adapter now reports for row 2, not a view left over from the last pass.
            View answer = list.getAdapter().getView(2, null, list).findViewById(R.id.answer_view);
            assertEquals(click == 0 ? View.VISIBLE : View.GONE, answer.getVisibility());
            assertEquals(help.getString(R.string.answer3), ((TextView) answer).getText().toString());
        }
    }

    /** drags from the left across part of the screen's width and lets go */
    private static void swipe(View decor, float part) {
        long t = SystemClock.uptimeMillis();
        // The release point is 10 plus the given part of the width; for example, on a 480-wide
        // decor view part 0.6 gives x = 10 + 288 = 298.
        float x = 10 + decor.getWidth() * part;
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        // A move to the midpoint comes first, so the gesture arrives as a gradual horizontal drag
        // rather than one jump.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10 + (x - 10) / 2, 300, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 300, 0));
        // The up event repeats the last move's position and time, so the drag ends exactly where
        // the finger last was.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, 300, 0));
        // One second of main-looper time lets the slide-back or slide-away finish before the
        // caller reads the translation and finishing state.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void swipeRightSlidesScreenAwayAndClosesIt() {
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        View content = help.findViewById(R.id.title_common_view);
        // Climbs from the title view to the view whose parent is the SwipeBackView, which is the
        // view the swipe translates.
        while (!(content.getParent() instanceof SwipeBackView)) {
            content = (View) content.getParent();
        }
        View decor = help.getWindow().getDecorView();
        swipe(decor, 0.2f); // too short: slides back
        assertEquals(0f, content.getTranslationX(), 0f);
        assertFalse(help.isFinishing());

        // A drag across 60% of the width ends with the content moved by the full decor width and
        // the activity finishing.
        swipe(decor, 0.6f);
        assertEquals(decor.getWidth(), content.getTranslationX(), 0f);
        assertTrue(help.isFinishing());
    }
}
