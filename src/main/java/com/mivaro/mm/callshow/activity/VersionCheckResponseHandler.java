/*
 * Handles a version check response. When a new version exists, it saves the version's URL and
 * name. It resets the cancel count when the name differs from the last known name, and shows the
 * update dialog unless the user has already cancelled three times and the update is not forced.
 * When there is no new version, it clears the stored URL and name and resets the count.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.callshow.core.model.VersionInfo;
import com.mivaro.mm.callshow.net.RemoteCallback;
import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.callshow.util.Logger;
import com.mivaro.mm.callshow.util.PreferenceUtil;

import org.json.JSONObject;

class VersionCheckResponseHandler implements RemoteCallback {

    final MmengMainActivity activity;

    VersionCheckResponseHandler(MmengMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // The cast is outside the try, so a payload that is not a JSONObject throws
        // ClassCastException instead of being logged.
        handleVersionResponse((JSONObject) data);
    }

    public void handleVersionResponse(JSONObject resultObj) {
        Logger.logDebug(resultObj.toString());

        try {
            // getBoolean throws if "hasNew" is missing. The catch below then logs the error, and
            // no preferences change.
            if (resultObj.getBoolean("hasNew")) {
                VersionInfo info = new VersionInfo(resultObj.getJSONObject("info"));
                PreferenceUtil.putStringValue(activity, "MmengSP",
                        "new_version_url", info.getUrl());
                String lastVersionName = PreferenceUtil.getStringValue(activity, "MmengSP",
                        "new_version_name");
                // With no stored name, the installed version name is used, so the first check
                // compares against the running app.
                if (lastVersionName == null) {
                    lastVersionName = CallShowHelper.getAppVersionName(activity);
                }

                // A different name means a newer release, so the cancel count restarts at 0 and
                // the dialog can be shown again.
                if (!lastVersionName.equalsIgnoreCase(info.getName())) {
                    PreferenceUtil.putStringValue(activity, "MmengSP",
                            "new_version_name", info.getName());
                    PreferenceUtil.setIntValue(activity, "MmengSP",
                            "cancel_update_count", 0);
                }
                // For example, after three cancels of the same non-forced version the count is 3,
                // and this returns without a dialog. A forced update is shown whatever the count.
                if (PreferenceUtil.getIntValue(activity, "MmengSP",
                        "cancel_update_count") >= 3 && !info.isForce())
                    return;
                activity.showUpdateDialog(info);
            } else {
                // With no new version, the stored URL, name and count are cleared, so a later
                // release starts from a count of 0.
                PreferenceUtil.clearStringValue(activity, "MmengSP",
                        "new_version_url");
                PreferenceUtil.clearStringValue(activity, "MmengSP",
                        "new_version_name");
                PreferenceUtil.setIntValue(activity, "MmengSP",
                        "cancel_update_count", 0);
            }
        } catch (Exception e) {
            // Any parse or preference error ends the handling with a log line; no dialog is shown.
            Logger.logError("Request Version error");
        }
    }
}
