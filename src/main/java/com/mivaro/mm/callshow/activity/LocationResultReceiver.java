/*
 * Stores the number location reported by a broadcast. It acts only on the success action, and only
 * when the reported number matches the activity's phoneNumber; the location is written to the
 * MmengSP preferences.
 */
package com.mivaro.mm.callshow.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mm.callshow.util.PreferenceUtil;

class LocationResultReceiver extends BroadcastReceiver {

    final MmengMainActivity activity;

    LocationResultReceiver(MmengMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("number_location_success_full_action")) {
            String number = intent.getStringExtra("phone_number_key");
            String location = intent.getStringExtra("phone_location_key");
            // A missing number or a different number is ignored. The match ignores case, and
            // phoneNumber is set by LocationServiceStarter.
            if (number != null && number.equalsIgnoreCase(activity.phoneNumber)) {
                PreferenceUtil.putStringValue(activity, "MmengSP",
                        "phone_number_location", location);

            }
        }
    }
}
