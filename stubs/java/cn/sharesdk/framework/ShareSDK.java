package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK's entry point (can't be had here): hands out platforms by name, contacts nothing.
 */
public class ShareSDK {

    /**
     * This does nothing here, unlike ShareSDK's initSDK, which initialises the SDK.
     */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}
