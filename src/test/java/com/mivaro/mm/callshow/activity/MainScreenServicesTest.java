/*
 * Opens MmengMainActivity against ContentServerRule's server and checks three things it sets off.
 * The version check shows an update dialog, UpdateDownloadService downloads the new package and
 * launches the installer, and NumberLocationService stores the location of the device's own
 * number. Robolectric only records started services, so each test takes the recorded intent and
 * runs the IntentService itself with handleIntent. Version state lives in the MmengSP preferences
 * across openings, which is how putting the update off three times stops the dialog.
 */
package com.mivaro.mm.callshow.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.mivaro.mm.callshow.Await;
import com.mivaro.mm.callshow.ContentServerRule;
import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.core.location.NumberLocationService;
import com.mivaro.mm.callshow.service.UpdateDownloadService;
import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.callshow.util.PreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** What the main screen starts once it is open: the version check and the own-number location. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenServicesTest {

    @Rule
    public ContentServerRule server = new ContentServerRule();

    private final MmengApplication app = (MmengApplication) RuntimeEnvironment.getApplication();

    /** opens the main screen and waits for the version check's dialog, or null if none shows */
    private AlertDialog openMainAndAwaitDialog() throws InterruptedException {
        // Resetting ShadowDialog forgets dialogs from earlier openings, so getLatestDialog can
        // only return one shown by this opening.
        ShadowDialog.reset();
        Robolectric.buildActivity(MmengMainActivity.class).setup();
        // When the wait gives up, Await.until returns false, which turns "no dialog" into null
        // instead of a failure.
        return Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing())
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void newerVersionShowsDialogUntilPutOffThreeTimes() throws Exception {
        // Each of the first three openings shows the dialog, and each time it is put off with
        // 以后再说.
        for (int i = 0; i < 3; i++) {
            AlertDialog dialog = openMainAndAwaitDialog();
            assertEquals("新增主题，修复已知问题", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
            assertEquals("以后再说", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        // The stored version name survives the put-offs; only the dialog stops.
        assertEquals("1.1.0", PreferenceUtil.getStringValue(app, "MmengSP", "new_version_name"));
        // The fourth opening shows no dialog.
        assertNull(openMainAndAwaitDialog());
    }

    @Test
    public void updateNowDownloadsTheServersFileAndStartsInstaller() throws Exception {
        openMainAndAwaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(UpdateDownloadService.class.getName(), download.getComponent().getClassName());
        // The service runs synchronously on this thread, so the installer intent is already
        // recorded when handleIntent returns.
        Robolectric.buildIntentService(UpdateDownloadService.class, download).create().handleIntent();

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File file = new File(install.getData().getPath());
        // The package is saved in the app's cache directory and must match the server's file byte
        // for byte.
        assertEquals(CallShowHelper.getCacheDirectory(app), file.getParent());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/versions/1.1.0/app.apk").toPath()),
                Files.readAllBytes(file.toPath()));

        server.stopServer(); // a failed download starts no installer
        Robolectric.buildIntentService(UpdateDownloadService.class, download).create().handleIntent();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void ownNumberLocationIsStoredASecondAfterOpening() {
        // Gives the device its own line-1 number for the main screen to look up.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800138000");
        ActivityController<MmengMainActivity> main = Robolectric.buildActivity(MmengMainActivity.class).setup();
        // One second of looper time passes, matching the delay the test expects before the lookup
        // service is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent lookUp = null;
        // Opening starts several services; the loop drains them all and keeps the last
        // NumberLocationService intent it finds.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (NumberLocationService.class.getName().equals(started.getComponent().getClassName())) {
                lookUp = started;
            }
        }
        Robolectric.buildIntentService(NumberLocationService.class, lookUp).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京", PreferenceUtil.getStringValue(app, "MmengSP", "phone_number_location"));
        main.pause().stop().destroy();
    }
}
