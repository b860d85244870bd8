package com.mivaro.mm.callshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivaro.mm.callshow.net.ApiError;
import com.mivaro.mm.callshow.net.ErrorCallback;
import com.mivaro.mm.callshow.net.NetworkError;
import com.mivaro.mm.callshow.net.ParseError;
import com.mivaro.mm.callshow.net.RemoteCallback;
import com.mivaro.mm.callshow.net.ServerError;
import com.mivaro.mm.callshow.net.request.ApiRequest;
import com.mivaro.mm.callshow.net.request.AvatarsRequest;
import com.mivaro.mm.callshow.util.CallShowHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequestTest {

    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /**
     * setup() takes the activity through create, start and resume before any request is
     * registered.
     */
    private final ActivityController<MmengActivity> controller = Robolectric.buildActivity(MmengActivity.class).setup();
    private final MmengActivity activity = controller.get();
    private Object answer;
    private boolean onMainThread;

    /** records the answer (or the error, toasting its text as the screens do) and its thread */
    private final class Recorder implements RemoteCallback, ErrorCallback {
        @Override
        public void onSuccess(Object response) {
            record(response);
        }

        @Override
        public void onError(ApiError error) {
            record(error);
            // Toasting the error message here lets a test check the text a screen would show.
            activity.showToast(CallShowHelper.getErrorMessage(error));
        }

        private void record(Object result) {
            answer = result;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    /** runs the main looper until an answer arrives or the time is up */
    private Object await(int millis) throws InterruptedException {
        // The wait runs in rounds of 10 ms, millis / 10 of them: 5000 gives 500 rounds and 1000
        // gives 100.
        for (int i = 0; i < millis / 10 && answer == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer;
    }

    private Object send(ApiRequest request) throws InterruptedException {
        answer = null;
        // Registering the request is the only step taken, so registration alone starts it.
        activity.addLifecycleListener(request);
        // Fails if nothing arrives within 5 s or if the callback ran off the main thread.
        assertTrue(await(5000) != null && onMainThread);
        return answer;
    }

    private Object get(String url) throws InterruptedException {
        Recorder r = new Recorder();
        return send(new AvatarsRequest(url, r, r));
    }

    @Test
    public void listsLoginAndUpgradeAnswerOnMainThread() throws Exception {
        JSONArray themes = (JSONArray) get("http://api.example/mcall/api/themes");
        assertEquals(2, themes.length());
        assertEquals("http://api.example/mcall/api/thumb/themes/1", themes.getJSONObject(0).getString("thumb"));

        Recorder r = new Recorder();
        JSONObject login = (JSONObject) send(new ApiRequest("http://service.example/mcall/api/login",
                "{\"origin\":\"101\",\"uid\":\"u1\"}", r, r));
        assertEquals("u1", login.getString("uid"));
        JSONObject upgrade = (JSONObject) send(new ApiRequest(0, "http://service.example/mcall/api/upgrade?ver="
                + CallShowHelper.getAppVersionName(activity), null, r, r));
        assertTrue(upgrade.getBoolean("hasNew"));
    }

    @Test
    public void failuresArriveAsTheirErrorKind() throws Exception {
        assertEquals("HTTP 404", ((ServerError) get("http://api.example/mcall/api/nothing")).getMessage());
        // A thumbnail path does answer, but with content that yields ParseError rather than
        // ServerError.
        assertTrue(get("http://api.example/mcall/api/thumb/themes/1") instanceof ParseError);
        server.stopServer();
        // The themes URL that succeeds in the other test now gives NetworkError, and the toast
        // shows that error's message.
        assertTrue(get("http://api.example/mcall/api/themes") instanceof NetworkError);
        assertEquals("网络连接错误,请检查手机网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void destroyedOwnerGetsNothing() throws Exception {
        Recorder r = new Recorder();
        activity.addLifecycleListener(new AvatarsRequest("http://api.example/mcall/api/themes", r, r));
        // Destroying the activity right after registering must stop the callbacks, so answer stays
        // null for the whole second.
        controller.pause().stop().destroy();
        assertNull(await(1000));
    }
}
