/*
 * Robolectric tests for the More page. Each test hosts a MoreFragment in a plain MmengActivity and
 * drives it by clicking its views and dialog buttons. It then checks what the page left in shared
 * app state: registered receivers, stored preferences, the clipboard, toasts and started
 * activities. The package-visible helpers openMore, click and clickDialogButton idle the main
 * looper after acting where work is posted, so that work has run before any assertion reads state.
 */
package com.mivaro.mm.callshow.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.mivaro.mm.callshow.MmengActivity;
import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    /**
     * Cast to MmengApplication so the skin test can call onCreate again to stand for a fresh
     * start; the registered receivers are also read from this object.
     */
    private final MmengApplication app = (MmengApplication) RuntimeEnvironment.getApplication();

    /** the More page in a plain MmengActivity (its real host, the main screen, comes with the start issue) */
    static MoreFragment openMore(MmengActivity host) {
        MoreFragment more = new MoreFragment();
        // commitNow attaches the fragment synchronously, so getView() is non-null as soon as this
        // returns; a plain commit would leave it null until the looper ran.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, more).commitNow();
        return more;
    }

    static void click(MoreFragment more, int id) {
        // Throws a NullPointerException if the id is not in the fragment's current view; idling
        // afterwards runs whatever the click posted, such as showing a dialog.
        more.getView().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Acts on the most recently shown dialog only, so it must follow the click that opened it;
     * which is a DialogInterface constant such as BUTTON_POSITIVE.
     */
    static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static int iconColour(MoreFragment more, int id) {
        // Assumes the ImageView holds a BitmapDrawable; the centre pixel is compared against a
        // skin's main colour to see whether the icon was recoloured.
        Bitmap icon = ((BitmapDrawable) ((ImageView) more.getView().findViewById(id)).getDrawable()).getBitmap();
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    private int skinReceivers() {
        int count = 0;
        // A receiver registered twice is counted twice, which is how the detach/attach test spots
        // a leaked registration.
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            count += w.getIntentFilter().hasAction("skin_changed_action") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void pageDetachedAndAttachedAgainKeepsOneReceiver() {
        MmengActivity host = Robolectric.buildActivity(MmengActivity.class).setup().get();
        MoreFragment more = openMore(host);
        // The baseline is taken after the first attach, so it already includes the page's own
        // receiver; detach plus attach must neither add a second one nor drop the first.
        int receivers = skinReceivers();
        host.getSupportFragmentManager().beginTransaction().detach(more).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(more).commitNow();
        assertEquals(receivers, skinReceivers());
    }

    @Test
    public void bluePickedInSkinDialogRecoloursOpenScreensAndIsKept() {
        MoreFragment more = openMore(Robolectric.buildActivity(MmengActivity.class).setup().get());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        click(more, R.id.skin_view);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.skin_grid_view);
        assertEquals(9, grid.getAdapter().getCount());
        // the current skin, red (second), is the one checked
        assertEquals(View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.check_view).getVisibility());
        // Index 7 is the blue skin picked below, which is not checked before the click.
        assertEquals(View.GONE, grid.getAdapter().getView(7, null, grid).findViewById(R.id.check_view).getVisibility());

        // Position 7 and id 7 stand for a tap on the eighth cell; idling delivers the change and
        // the recolouring it triggers.
        grid.performItemClick(null, 7, 7);
        shadowOf(getMainLooper()).idle();
        int blue = app.getResources().getColor(R.color.mm_blue_skin_main_color);
        assertEquals("BlueSkin", PreferenceUtil.getStringValue(app, "MmengSP", "default_skin_name"));
        assertEquals(blue, iconColour(more, R.id.ic_skin_view));
        // The about screen was opened before the pick, so its title bar shows that already-open
        // screens follow the change, not only new ones.
        assertEquals(blue, ((ColorDrawable) about.findViewById(R.id.title_common_view).getBackground()).getColor());

        app.onCreate(); // a new start
        // A new host built after the restart must read the kept skin name; a different icon is
        // checked so the result doesn't rest on the one tinted earlier.
        assertEquals(blue, iconColour(openMore(Robolectric.buildActivity(MmengActivity.class).setup().get()),
                R.id.ic_about_view));
    }

    @Test
    public void feedbackCopiesGroupNumberAndRecommendOpensLinkOrToasts() {
        MmengActivity host = Robolectric.buildActivity(MmengActivity.class).setup().get();
        MoreFragment more = openMore(host);
        click(more, R.id.feedback_view);
        // Confirming the feedback dialog should copy the group number to the clipboard and show
        // the copy-success toast.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        click(more, R.id.recommand_view);
        // getNextStartedActivity consumes the intent, so the second click below starts from an
        // empty queue.
        assertEquals("http://recommend.example", shadowOf(host).getNextStartedActivity().getDataString());
        shadowOf(app).checkActivities(true); // no app can open the link
        // With activity checking on, no app resolves the view intent, and the page must show its
        // fallback toast instead of failing.
        click(more, R.id.recommand_view);
        assertEquals("萌萌说：您手机和连浏览器都没有，Why？", ShadowToast.getTextOfLatestToast());
    }
}
