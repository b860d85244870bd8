/*
 * Shares a title, text and link to one platform chosen by name through ShareSDK. Each call
 * initialises the SDK first, then builds the share parameters and hands them to the platform that
 * getPlatform returns for that name.
 */
package com.mivaro.mm.callshow.util;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享工具类，通过ShareSDK分享到指定平台
 */
public class ShareUtils {

    public static void share(Context context, String title, String text, String url, String platformName) {
        ShareSDK.initSDK(context);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        Platform platform = ShareSDK.getPlatform(context, platformName);
        platform.share(params);
    }
}
