/*
 * Robolectric tests for NumberLocationService. Each lookup starts the service with a number extra,
 * runs its intent handling directly through Robolectric's IntentService controller, and idles the
 * main looper. That delivers any success broadcast to the receiver registered in @Before. Results
 * are collected as number=location strings in call order, so a lookup that broadcasts nothing adds
 * no entry.
 */
package com.mivaro.mm.callshow.core.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.mivaro.mm.callshow.util.CallShowHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NumberLocationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** number and location of each result, the extras LocationResultReceiver stores */
    private final List<String> results = new ArrayList<>();

    @Before
    public void registerReceiver() {
        // Registered on the application before each test and filtered to the success action only,
        // so other broadcasts never reach results.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getStringExtra("phone_number_key") + "=" + intent.getStringExtra("phone_location_key"));
            }
        }, new IntentFilter("number_location_success_full_action"));
    }

    /** Starts the service as LocationServiceStarter does and delivers what it broadcasts. */
    private void lookUp(String number) {
        Intent intent = new Intent(app, NumberLocationService.class);
        intent.putExtra("phone_number_key", number);
        app.startService(intent);
        // startService only records the intent; the controller then creates the service, handles
        // that intent on this thread and destroys it.
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(NumberLocationService.class, started).create().handleIntent().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ownLineNumberResolvesFromBundledData() {
        // Setting the line number makes CallShowHelper.getPhoneNumber return it, so the own-number
        // path is exercised.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800138000");
        lookUp(CallShowHelper.getPhoneNumber(app));
        // 138 0013 is 北京 北京 in the data; a municipality shows its name once
        assertEquals("[13800138000=北京]", results.toString());
    }

    @Test
    public void landlineResolvesAndUnknownPrefixesBroadcastNothing() {
        lookUp("02588888888");
        lookUp("13900139000");  // no number_139 table
        lookUp("13800990000");  // number_138 has no row for 0099
        assertEquals("[02588888888=江苏 南京]", results.toString());
        // After the lookups, the location database exists at the app's database path.
        assertTrue(app.getDatabasePath("number_location.db").exists());
    }
}
