/*
 * Robolectric test of WXEntryActivity's two WeChat callbacks, in order on one activity: a shown
 * message whose media is not a WXAppExtendObject shows no toast, one that is shows its extInfo as
 * a toast, and a get-message request starts WelcomeActivity as the next activity.
 */
package com.mivaro.mm.callshow.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void appExtendMessageToastsAndRequestOpensLauncher() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();

        WXMediaMessage other = new WXMediaMessage();
        // A plain Object stands for any media other than WXAppExtendObject, so the toast count
        // must still be 0 afterwards.
        other.mediaObject = new Object();
        activity.onShowMessageFromWXReq(other);
        assertEquals(0, ShadowToast.shownToastCount());

        WXAppExtendObject extend = new WXAppExtendObject();
        extend.extInfo = "来自微信的消息";
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = extend;
        activity.onShowMessageFromWXReq(msg);
        assertEquals("来自微信的消息", ShadowToast.getTextOfLatestToast());

        // An empty message is enough, because the assertion only checks which activity the request
        // starts next.
        activity.onGetMessageFromWXReq(new WXMediaMessage());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.mivaro.mm.callshow.activity.WelcomeActivity", started.getComponent().getClassName());
    }
}
