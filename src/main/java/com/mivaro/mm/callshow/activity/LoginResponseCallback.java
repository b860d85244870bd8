/*
 * Handles the server's login response. It stores the uid, the balance and a logged-in flag in the
 * User preferences, then finishes the login screen with result code 32.
 */
package com.mivaro.mm.callshow.activity;

import android.content.Intent;

import com.mivaro.mm.callshow.net.RemoteCallback;
import com.mivaro.mm.callshow.util.Logger;
import com.mivaro.mm.callshow.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseCallback implements RemoteCallback {
    final LoginActivity activity;

    LoginResponseCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        onResponse((JSONObject) response);
    }

    public void onResponse(JSONObject response) {
        Logger.logDebug("Respose:" + response.toString());
        // The dialog is dismissed before parsing, so it closes on both the success path and the
        // malformed-response path.
        activity.progressDialog.dismiss();
        try {
            // Both values are read before anything is written, so a missing uid or balance saves
            // nothing; the screen stays open and shows a server-error toast.
            String uid = response.getString("uid");
            String balance = response.getString("balance");
            PreferenceUtil.putStringValue(activity, "User", "appUid", uid);
            PreferenceUtil.putStringValue(activity, "User", "appBalance", balance);
            PreferenceUtil.putBooleanValue(activity, "User", "islogin", true);
            Intent intent = new Intent();
            activity.setResult(32, intent);
            activity.finish();
        } catch (JSONException e) {
            try {
                Logger.logWarning(e.getLocalizedMessage());
                e.printStackTrace();
            } catch (Exception ignored) {
            }
            activity.showToast("服务器响应错误");
        }
    }
}
