/*
 * Handles a failed version check by logging a debug message only, so no dialog or preference
 * changes.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.callshow.net.ApiError;
import com.mivaro.mm.callshow.net.ErrorCallback;
import com.mivaro.mm.callshow.util.Logger;

class VersionCheckErrorHandler implements ErrorCallback {

    final MmengMainActivity activity;

    VersionCheckErrorHandler(MmengMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        Logger.logDebug("版本请求出错");

    }

}
