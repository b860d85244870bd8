/*
 * After QQ login succeeds, shows the progress dialog and requests the user's profile with the
 * session token, handing the result to QqUserInfoCallback. Cancel does nothing and errors are only
 * logged.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.callshow.util.Logger;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqAuthCallback implements IUiListener {
    final LoginActivity activity;

    QqAuthCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object response) {
        activity.progressDialog.show();
        // userInfo is kept on the activity, and the token comes from the same tencent instance
        // that ran the login.
        activity.userInfo = new UserInfo(activity, activity.tencent.getQQToken());
        activity.userInfo.getUserInfo(new QqUserInfoCallback(activity));
    }

    @Override
    public void onError(UiError uiError) {
        Logger.logWarning("QQ登陆错误：" + uiError.errorMessage + " " + uiError.errorDetail);
    }
}
