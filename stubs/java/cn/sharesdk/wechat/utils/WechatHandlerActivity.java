package cn.sharesdk.wechat.utils;

import android.app.Activity;

/**
 * Stand-in for ShareSDK's WeChat callback activity (can't be had here): a plain Activity; WeChat's
 * messages arrive through the subclass's onGetMessageFromWXReq/onShowMessageFromWXReq.
 */
public class WechatHandlerActivity extends Activity {
}
