/*
 * Receives WeChat callbacks through WechatHandlerActivity. An app-message request relaunches this
 * app, and a shown message carrying a WXAppExtendObject has its extInfo displayed as a short
 * toast.
 */
package com.mivaro.mm.callshow.wxapi;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends WechatHandlerActivity {

    /**
     * 处理微信发出的向第三方应用请求app message
     * <p>
     * 此处仅打开本应用
     */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        PackageManager pm = getPackageManager();
        // Uses the launcher intent PackageManager reports for this app's own package, so the app
        // opens at its normal entry screen.
        Intent launchIntent = pm.getLaunchIntentForPackage(getPackageName());
        startActivity(launchIntent);
    }

    /**
     * 处理微信向第三方应用发起的消息
     * <p>
     * 此处用来接收从微信发起的消息。
     */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // A null message, a missing media object, or any other media type is ignored without
        // feedback.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
