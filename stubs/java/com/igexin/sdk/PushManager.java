package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the Getui push service (can't be had here): initialising it connects to nothing.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }
}
