/*
 * End-to-end tests that start the launcher activity with Robolectric and follow the activities it
 * starts, idling the main looper by hand. launch runs the welcome screen, checks that it finished,
 * and opens the activity it started. open and classOf turn a started Intent into a built activity,
 * and swipeLeft feeds a made-up drag to a view. The tests then work the guide pager, the first-run
 * service, and the main screen's tabs and skin dialog.
 */
package com.mivaro.mm.callshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.mivaro.mm.callshow.activity.HelpActivity;
import com.mivaro.mm.callshow.activity.MmengMainActivity;
import com.mivaro.mm.callshow.activity.MmengPreviewActivity;
import com.mivaro.mm.callshow.activity.StyleFragment;
import com.mivaro.mm.callshow.core.db.CallShowDao;
import com.mivaro.mm.callshow.core.location.NumberLocationService;
import com.mivaro.mm.callshow.service.InitAppService;
import com.mivaro.mm.callshow.util.PreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app from its launcher activity as a user would (README: the start command), with the
 * content server stand-in running and the code's hosts pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Rule
    public ContentServerRule server = new ContentServerRule();

    private final MmengApplication app = (MmengApplication) RuntimeEnvironment.getApplication();

    /** starts the launcher activity and follows it for half a second: the activity it opens */
    private Activity launch() {
        // AsyncTasks run at once on the calling thread, so their results are in place without
        // waiting.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = Robolectric.buildActivity(classOf(launcher), launcher).setup().get();
        // Half a second of looper time lets the welcome screen's pending work run and start the
        // next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(welcome.isFinishing());
        // getNextStartedActivity returns the Intent the welcome screen started, which open then
        // builds.
        return open(shadowOf(welcome).getNextStartedActivity());
    }

    private static Activity open(Intent intent) {
        Activity next = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        // Idling runs the work the new activity posted during setup before a test looks at its
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("started " + next.getClass().getSimpleName());
        return next;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The component's class name is loaded by reflection; if the class is missing, the
            // test fails with an AssertionError.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // For a 1080 px wide view the drag starts at x 1070 and moves 107 px left every 20 ms,
        // reaching x 0 on the tenth move.
        float from = view.getWidth() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, from - i * from / 10, y, 0));
        }
        // The up event lands at x 0 after 300 ms, and the second of idling lets the pager finish
        // settling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 0, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void firstRunGoesToGuideAndRecordsDefaultStyle() {
        Activity guide = launch();
        assertEquals(HelpActivity.class, guide.getClass());
        // By the time the launcher has finished, the first run has already stored style id 0 as
        // current and put the default style at the top of the recent list.
        assertEquals("0", PreferenceUtil.getStringValue(app, "MmengSP", "current_style_id"));
        assertEquals("默认", CallShowDao.queryRecentStyles(app).get(0).getStyleName());

        Intent init = shadowOf(app).getNextStartedService();
        assertEquals(InitAppService.class.getName(), init.getComponent().getClassName());
        // The started service is only recorded, so the test builds it and handles the intent
        // directly; afterwards the stored background path must name a non-empty file.
        Robolectric.buildIntentService(InitAppService.class, init).create().handleIntent();
        assertTrue(new File(PreferenceUtil.getStringValue(app, "MmengSP", "current_bg_path")).length() > 0);

        // the guide ends when the user swipes past its last page
        ViewPager pager = guide.findViewById(R.id.viewpagerLayout);
        swipeLeft(pager);
        // The first swipe only turns the page, and no activity is started yet.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shadowOf(guide).getNextStartedActivity() == null);
        swipeLeft(pager);
        assertTrue(guide.isFinishing());
        assertEquals(MmengMainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondPictureOfGuideOpensMainScreen() {
        Activity guide = launch();
        ViewPager pager = guide.findViewById(R.id.viewpagerLayout);
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager keeps neighbouring pages as children too, so only pictures that have both a
        // background and a click listener are clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View picture = pager.getChildAt(i).findViewById(R.id.itro_help_img);
            if (picture.getBackground() != null && picture.hasOnClickListeners()) {
                picture.performClick();
            }
        }
        assertEquals(MmengMainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterRunGoesToMainScreenWhoseTabsTakeThePickedSkin() throws Exception {
        // Setting is_first_use_app to false makes the launcher open the main screen instead of the
        // guide.
        PreferenceUtil.putBooleanValue(app, "MmengSP", "is_first_use_app", false);
        Activity main = launch();
        assertEquals(MmengMainActivity.class, main.getClass());

        View strip = main.findViewById(R.id.main_tab_stip);
        // The strip's first child is ViewPagerTabStrip's tab row, which is added before the
        // underline and the indicator.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) strip).getChildAt(0);
        assertEquals("主页", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("DIY", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("更多", ((TextView) tabs.getChildAt(2)).getText().toString());

        // 更多 → 主题色 → 蓝色 recolours the tab strip without a restart
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.skin_view).performClick();
        GridView skins = ShadowDialog.getLatestDialog().findViewById(R.id.skin_grid_view);
        // Grid position 7 is picked; the pixel check further down expects the blue skin's main
        // color.
        skins.performItemClick(null, 7, 7);
        shadowOf(Looper.getMainLooper()).idle();

        tabs.getChildAt(0).performClick();
        View decor = main.getWindow().getDecorView();
        // The decor is drawn into a bitmap so that the strip's drawn color can be read back from a
        // pixel.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 20; i++) { // the pager scrolls as frames are drawn
            decor.draw(new Canvas(shot));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The picture is also written to target/start-screen.png and its path printed, so it can
        // be looked at outside the test.
        File out = new File("target/start-screen.png");
        FileOutputStream stream = new FileOutputStream(out);
        shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("screenshot " + out.getAbsolutePath());
        int[] location = new int[2];
        strip.getLocationInWindow(location);
        // The sampled pixel is 2 px in from the strip's left edge and 6 px up from its bottom,
        // under the first tab, which was picked just before drawing.
        assertEquals(app.getResources().getColor(R.color.mm_blue_skin_main_color),
                shot.getPixel(location[0] + 2, location[1] + strip.getHeight() - 6));

        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        // Clicking the DIY tab moves the main pager to page 1, whose visible fragment is a
        // StyleFragment.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((MmengMainActivity) main).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof StyleFragment && f.isVisible()));

        // super_btn on that page starts MmengPreviewActivity.
        main.findViewById(R.id.super_btn).performClick();
        assertEquals(MmengPreviewActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
