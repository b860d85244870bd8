/*
 * Robolectric tests for the home tab StyleFragment2, run against the local content server from
 * ContentServerRule. Host adds the fragment in onCreate, and runTasksInPlace makes AsyncTask work
 * run on the calling thread. Await polls until the server-driven lists fill. Tests then press a
 * style's 使用 button and check the stored current_* preferences, the progress dialog, broadcasts,
 * toasts and the recent page.
 */
package com.mivaro.mm.callshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mm.callshow.Await;
import com.mivaro.mm.callshow.ContentServerRule;
import com.mivaro.mm.callshow.MmengActivity;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.common.AppState;
import com.mivaro.mm.callshow.core.db.CallShowDao;
import com.mivaro.mm.callshow.core.db.UsedRecordTable;
import com.mivaro.mm.callshow.core.model.MmengStyle;
import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.callshow.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StyleFragment2Test {

    /** test host for the home tab, as MmengMainActivity holds it */
    public static class Host extends MmengActivity {
        /**
         * Created with the activity, so tests can reach the fragment through get().fragment once
         * setup returns.
         */
        StyleFragment2 fragment = new StyleFragment2();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // commitNow makes the fragment's view and child pages exist by the time setup()
            // returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        }
    }

    @Rule
    public ContentServerRule server = new ContentServerRule();

    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInPlace() {
        // This static flag is reset so loaded-theme state from an earlier test in the same JVM
        // doesn't carry over.
        AppState.themesLoaded = false;
        // Each AsyncTask runs on the thread that executes it, so background steps finish within
        // the call that starts them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Await.until returns false on timeout; asserting here fails at the wait instead of at a
        // confusing later check.
        assertTrue(Await.until(done));
    }

    private StyleFragment2 open() {
        StyleFragment2 fragment = Robolectric.buildActivity(Host.class).setup().get().fragment;
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static String pref(String key) {
        // A null default makes absent keys read as null, which the default-style test relies on.
        return PreferenceUtil.getStringValueWithDefault(RuntimeEnvironment.getApplication(), "MmengSP", key, null);
    }

    /** the cell showing the style name; its state text and 使用 button sit beside it */
    private static View cell(View list, String name) {
        // Takes the first TextView showing the name; its parent is the cell holding the state text
        // and the 使用 button.
        return (View) PreviewTest.find(list, TextView.class, name).get(0).getParent();
    }

    private static String state(View list, String name) {
        return ((TextView) cell(list, name).findViewById(R.id.style_download_state_view)).getText().toString();
    }

    @Test
    public void listsThemesAndAppliesOneMakingItCurrentAndRecent() throws Exception {
        ContentValues used = new ContentValues();
        used.put("styleid", "1");
        used.put("stylelastusetime", "2020-01-01 00:00:00");
        // A used record for style 1 puts it on the recent page, where it should drop to second
        // after style 2 is applied.
        app.getContentResolver().insert(UsedRecordTable.contentUri, used);
        StyleFragment2 home = open();
        ThemeStyleFragment recommend = home.recommendFragment;
        // Three items means the default style plus the two server themes the tip reports as new.
        await(() -> recommend.adapter.getItems().size() == 3);
        View list = recommend.listView;
        assertEquals("正在使用", state(list, "默认"));
        assertEquals("未下载", state(list, "粉色泡泡"));
        assertEquals("未下载", state(list, "星空"));
        assertEquals("2个主题新鲜出炉 ^_^", home.newStyleTipView.getText().toString());

        cell(list, "星空").findViewById(R.id.style_used_btn).performClick();
        assertTrue(recommend.progressDialog.isShowing());
        // Right after the click, the dialog shows 0% loaded; idling runs the download and apply,
        // which ends with the applying text and the dialog closed.
        assertEquals("已加载0%", ((TextView) recommend.progressDialog.findViewById(R.id.message)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("应用中...", ((TextView) recommend.progressDialog.findViewById(R.id.message)).getText().toString());
        assertFalse(recommend.progressDialog.isShowing());
        assertEquals("设置成功，快预览看看~", ShadowToast.getTextOfLatestToast());
        assertEquals("2", pref("current_style_id"));
        assertTrue(server.servedSecurely("/mcall/api/download/theme/2")); // plug-in code comes over HTTPS
        // Applying theme 2 sets both the current style id and the answer type id to 2.
        assertEquals("2", pref("current_answer_type_id"));
        assertEquals("正在使用", state(list, "星空"));
        assertEquals("default_style_changed_action", shadowOf(app).getBroadcastIntents().get(0).getAction());
        // The recent page lists the just-applied style first and the earlier used one after it.
        assertEquals("2", ((MmengStyle) home.recentFragment.adapter.getItem(0)).getStyleId());
        assertEquals("1", ((MmengStyle) home.recentFragment.adapter.getItem(1)).getStyleId());

        // pull to refresh: the same two themes, none new
        ((OnRefreshListener) ReflectionHelpers.getField(recommend.refreshLayout, "mListener")).onRefresh();
        // The refresh is fired through SwipeRefreshLayout's private mListener; the tip must switch
        // to the nothing-new text, and the list must stay at three, not grow.
        await(() -> home.newStyleTipView.getText().toString().startsWith("新的主题正在制作中"));
        assertEquals(3, recommend.adapter.getItems().size());
    }

    @Test
    public void applyingDefaultClearsDiyChoicesAndSavesDefaultBackground() {
        PreferenceUtil.putStringValue(app, "MmengSP", "current_style_id", "1");
        PreferenceUtil.putStringValue(app, "MmengSP", "current_head_photo_id", "3");
        // DIY choices that applying the default style is expected to remove.
        PreferenceUtil.putStringValue(app, "MmengSP", "current_famous_text", "你好");
        StyleFragment2 home = open();
        View list = home.recommendFragment.listView;
        cell(list, "默认").findViewById(R.id.style_used_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("设置成功，快预览看看~", ShadowToast.getTextOfLatestToast());
        assertEquals("0", pref("current_style_id"));
        assertNull(pref("current_head_photo_id"));
        assertNull(pref("current_famous_text"));
        // The default background is written to the path for id "0", and that file must be
        // non-empty.
        assertEquals(CallShowHelper.getBackgroundPath(app, "0"), pref("current_bg_path"));
        assertTrue(new File(pref("current_bg_path")).length() > 0);
    }

    @Test
    public void failedDownloadOnRecentPageLeavesCurrentStyle() throws Exception {
        MmengStyle theme = new MmengStyle();
        theme.setStyleId("2");
        theme.setStyleName("星空");
        theme.setStyleSize("556");
        // Theme 2 goes straight into the recent store, so the recent page shows it without the
        // server.
        CallShowDao.insertRecentStyle(app, theme);
        PreferenceUtil.putStringValue(app, "MmengSP", "current_style_id", "1");
        // With the server stopped, both the list load and the theme download fail.
        server.stopServer();
        StyleFragment2 home = open();
        // Waiting for the network error toast from the first load ensures the toast checked below
        // comes from the apply.
        await(() -> "网络连接错误,请检查手机网络".equals(ShadowToast.getTextOfLatestToast()));
        RecentStyleFragment recent = home.recentFragment;
        cell(recent.gridView, "星空").findViewById(R.id.style_used_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("设置出错", ShadowToast.getTextOfLatestToast());
        // A failed apply leaves the current style id at 1.
        assertEquals("1", pref("current_style_id"));
    }
}
