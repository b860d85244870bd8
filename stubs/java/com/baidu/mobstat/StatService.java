package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for Baidu mobile statistics (can't be had here): it records nothing and sends nothing.
 */
public class StatService {

    public static void setDebugOn(boolean on) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(Context context, String page) {
    }

    public static void onPageEnd(Context context, String page) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
