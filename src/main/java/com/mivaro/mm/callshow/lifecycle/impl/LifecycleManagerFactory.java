/*
 * Each call returns a new, empty LifecycleManager rather than a shared one.
 */
package com.mivaro.mm.callshow.lifecycle.impl;

import android.content.Context;

import com.mivaro.mm.callshow.lifecycle.LifecycleManager;

public class LifecycleManagerFactory {

    public static LifecycleManager create(Context context) {
        return new LifecycleManager();
    }
}
