/*
 * Turns the QQ profile response into a LoginUser with the nickname, city, login type 101 and the
 * session's open id. It saves that user on the activity and moves to the next login step. A
 * profile error instead finishes the screen with result code 33.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.callshow.core.model.LoginUser;
import com.mivaro.mm.callshow.util.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoCallback implements IUiListener {
	final LoginActivity activity;

	QqUserInfoCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onComplete(Object response) {
		JSONObject json = (JSONObject) response;
		// Both fields are read before the user is built, so a profile missing either key saves
		// nothing and does not advance.
		try {
			String nickname = json.getString("nickname");
			String city = json.getString("city");
			LoginUser user = new LoginUser();
			user.setCity(city);
			user.setLoginType("101");
			user.setUserName(nickname);
			user.setUid(activity.tencent.getOpenId());
			activity.saveLoginUser(user);
			Logger.logWarning("QQ信息获取成功：" + nickname + " " + city + " "
					+ activity.tencent.getOpenId());
			activity.goToNextStep();
		} catch (JSONException e) {
		}
	}

	@Override
	public void onError(UiError uiError) {
		Logger.logWarning("QQ获取用户信息出错：" + uiError.errorMessage + " "
				+ uiError.errorDetail);
		activity.setResult(33, null);
		activity.progressDialog.dismiss();
		activity.finish();
	}
}
