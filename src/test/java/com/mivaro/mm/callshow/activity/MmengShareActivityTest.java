/*
 * Tests that the share screen shows the current style's thumbnail and passes the right title, text
 * and link to the share SDK. The current style is read from current_style_id in MmengSP. Id "0"
 * uses the built-in default thumbnail; other ids are looked up through CallShowDao, and their
 * thumbnails are taken from ImageLoader's cache. Platform.lastShareName and Platform.lastShare
 * hold the most recent share, so assertShared can check it after a click.
 */
package com.mivaro.mm.callshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.wechat.friends.Wechat;

import com.mivaro.mm.callshow.Await;
import com.mivaro.mm.callshow.ContentServerRule;
import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.core.db.CallShowDao;
import com.mivaro.mm.callshow.core.model.MmengStyle;
import com.mivaro.mm.callshow.imageloader.ImageLoader;
import com.mivaro.mm.callshow.util.PreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MmengShareActivityTest {

    @Rule
    public ContentServerRule server = new ContentServerRule();

    private final MmengApplication app = (MmengApplication) RuntimeEnvironment.getApplication();

    private MmengShareActivity open() {
        // Async tasks run inline on the calling thread, so their work is done by the time setup
        // and idle return.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MmengShareActivity activity = Robolectric.buildActivity(MmengShareActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Bitmap thumb(MmengShareActivity activity) {
        ImageView view = activity.findViewById(R.id.style_thum_view);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private void assertShared(String platform, String url) {
        assertEquals(platform, Platform.lastShareName);
        assertEquals("萌萌来电秀", Platform.lastShare.getTitle());
        assertEquals(app.getString(R.string.share_text), Platform.lastShare.getText());
        assertEquals(url, Platform.lastShare.getUrl());
    }

    @Test
    public void defaultStyleShowsDefaultThumbAndSharesToWechat() {
        PreferenceUtil.putStringValue(app, "MmengSP", "current_style_id", "0");
        MmengShareActivity activity = open();
        // getCreatedFromResId shows the bitmap was decoded from the default thumbnail resource.
        assertEquals(R.drawable.bg_default_style_thumb, shadowOf(thumb(activity)).getCreatedFromResId());

        activity.findViewById(R.id.wechat_share_view).performClick();
        // The default style shares the recommendation link rather than a theme download link.
        assertShared(Wechat.NAME, "http://recommend.example");
    }

    @Test
    public void cachedThemeThumbShownAndMoreEmailSharesItsLink() throws Exception {
        MmengStyle theme = new MmengStyle();
        theme.setStyleId("1");
        theme.setStyleThumbUrl("http://api.example/mcall/api/thumb/themes/1");
        // The theme is stored before the screen opens, so the screen can find the thumbnail URL
        // for id "1".
        CallShowDao.insertStyles(app, Collections.singletonList(theme));
        PreferenceUtil.putStringValue(app, "MmengSP", "current_style_id", "1");
        // the list cell loads the thumbnail into the loader's cache
        ImageView cell = new ImageView(app);
        // Loading through getCanCacheThumbUrl puts the bitmap into the loader's cache, so the
        // share screen can reuse it.
        ImageLoader.with(app).load(theme.getCanCacheThumbUrl()).into(cell);
        Await.until(() -> cell.getDrawable() != null);
        MmengShareActivity activity = open();
        // assertSame requires the very same Bitmap object, which shows the screen took it from the
        // cache instead of decoding it again.
        assertSame(((BitmapDrawable) cell.getDrawable()).getBitmap(), thumb(activity));

        activity.findViewById(R.id.more_share_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.email_share_view).performClick();
        // A theme shares a download link built from its id, and the more-share dialog closes once
        // a platform is chosen.
        assertShared(Email.NAME, "http://api.example/mcall/api/download/theme/1");
        assertFalse(dialog.isShowing());
    }
}
