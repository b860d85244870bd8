/*
 * Checks the condition, then sleeps 10 ms and runs the main looper's pending work, repeating up to
 * 500 times. The last check is returned so that callers can assert on it.
 */
package com.mivaro.mm.callshow;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for background work: runs the main looper until the condition holds, at most 5 s. */
public final class Await {

    public static boolean until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }
}
