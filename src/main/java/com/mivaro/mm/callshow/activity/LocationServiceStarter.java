/*
 * Looks up the device's phone number, keeps it on the activity, and starts NumberLocationService
 * with it. LocationResultReceiver later matches results against that stored number.
 */
package com.mivaro.mm.callshow.activity;

import android.content.Intent;

import com.mivaro.mm.callshow.core.location.NumberLocationService;
import com.mivaro.mm.callshow.util.CallShowHelper;

class LocationServiceStarter implements Runnable {

    final MmengMainActivity activity;

    LocationServiceStarter(MmengMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.phoneNumber = CallShowHelper.getPhoneNumber(activity);
        // Without a number, no service starts, and the receiver ignores every result because its
        // number check fails.
        if (activity.phoneNumber != null) {
            Intent intent = new Intent(activity, NumberLocationService.class);
            intent.putExtra("phone_number_key", activity.phoneNumber);
            activity.startService(intent);
        }
    }
}
