/*
 * Handles a failed login request by closing the progress dialog and showing the error text,
 * leaving the login screen open for another attempt.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.callshow.net.ApiError;
import com.mivaro.mm.callshow.net.ErrorCallback;
import com.mivaro.mm.callshow.util.CallShowHelper;

class LoginErrorCallback implements ErrorCallback {
    final LoginActivity activity;

    LoginErrorCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        activity.progressDialog.dismiss();
        activity.showToast(CallShowHelper.getErrorMessage(error));
    }
}
