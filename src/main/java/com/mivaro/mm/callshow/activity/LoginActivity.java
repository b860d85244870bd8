/*
 * Signs the user in through the Weibo or QQ SDK. onCreate builds the Weibo AuthInfo and SsoHandler
 * and the Tencent instance, wires the buttons to listener classes and creates LoginHandler.
 * onActivityResult forwards authorization results to the SDK that loginType names. After Weibo
 * authorization, fetchUserInfo queries the Weibo user API, stores name and location in the shared
 * LoginUser and the "User" preferences, and messages the handler with what 2 on success or 3 on
 * failure. goToNextStep then posts the stored uid and login type to the login API through an
 * ApiRequest.
 */
package com.mivaro.mm.callshow.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.core.model.LoginUser;
import com.mivaro.mm.callshow.core.model.LogonRequestParam;
import com.mivaro.mm.callshow.core.skin.SkinTheme;
import com.mivaro.mm.callshow.net.request.ApiRequest;
import com.mivaro.mm.callshow.util.DialogFactory;
import com.mivaro.mm.callshow.util.Logger;
import com.mivaro.mm.callshow.util.PreferenceUtil;
import com.mivaro.mm.callshow.util.dialog.LoadingDialog;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends SwipeBackActivity {
    private AuthInfo authInfo;
    SsoHandler ssoHandler;
    Oauth2AccessToken accessToken;
    Tencent tencent;
    UserInfo userInfo;
    Handler handler;
    private LinearLayout rootLayout;
    private View titleBar;
    private View leftButton;
    private TextView titleText;
    LoadingDialog progressDialog;
    String loginType;

    void fetchUserInfo(Oauth2AccessToken token) {
        // Only the starting capacity of the buffer, which grows as bytes are appended, so
        // responses longer than 50 bytes are kept whole.
        int bufferSize = 50;
        StringBuilder sb = new StringBuilder();
        sb.append("https://api.weibo.com/2/users/show.json");
        sb.append("?access_token=").append(token.getToken());
        sb.append("&uid=").append(token.getUid());
        String url = sb.toString();
        HttpsURLConnection urlConnection = null;
        try {
            urlConnection = (HttpsURLConnection) new URL(url).openConnection();
            // A blocking network call, so fetchUserInfo must run off the main thread. Android
            // refuses network access on the main thread.
            urlConnection.connect();
            InputStream is = urlConnection.getInputStream();
            // 将毫无生气的字节流一点一点 " 嚼 " 成字符串吔~
            BufferedInputStream bis = new BufferedInputStream(is);
            ByteArrayBuffer baf = new ByteArrayBuffer(bufferSize);
            int current = 0;
            // Reads one byte at a time from the buffered stream until read returns -1 at the end
            // of the response.
            while ((current = bis.read()) != -1) {
                baf.append((byte) current);
            }

            /* 将字符串转换成 JSON */
            String jsonString = EncodingUtils.getString(baf.toByteArray(),
                    "UTF-8");
            JSONObject resultJSON = new JSONObject(jsonString); // 创建 JSON 对象
            // updateUserFromJson catches its own JSONException. A missing "name" or "location"
            // skips saving there, but a missing "name" also makes the getString below throw, so
            // the handler receives 3 instead of 2.
            updateUserFromJson(resultJSON);
            Message msg = new Message();
            msg.what = 2;
            Bundle bundle = new Bundle();
            bundle.putString("user", resultJSON.getString("name"));
            msg.setData(bundle);
            handler.sendMessage(msg);
        } catch (MalformedURLException e) { // 异常捕获 :)
            handler.sendEmptyMessage(3);
        } catch (IOException e) {
            handler.sendEmptyMessage(3);
        } catch (JSONException e) {
            handler.sendEmptyMessage(3);
        } finally {
            // also closes the response stream
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Writes five fields to the "User" preferences. goToNextStep later reads "uid" and "type" back
     * from them.
     */
    void saveLoginUser(LoginUser user) {
        PreferenceUtil.putStringValue(this, "User",
                "city", user.getCity());
        PreferenceUtil.putStringValue(this, "User",
                "name", user.getUserName());
        PreferenceUtil.putStringValue(this, "User",
                "type", user.getLoginType());
        PreferenceUtil.putBooleanValue(this, "User",
                "islogin", user.isLogin());
        PreferenceUtil.putStringValue(this, "User",
                "uid", user.getUid());
    }

    private void updateUserFromJson(JSONObject json) {
        LoginUser user = MmengApplication.getInstance().getLoginUser();
        try {
            // "102" is the same code that onActivityResult maps to the Weibo SsoHandler.
            user.setLoginType("102");
            user.setUserName(json.getString("name"));
            user.setCity(json.getString("location"));
            // The uid comes from the accessToken field, not from the token passed to
            // fetchUserInfo. That field must be set first, because a null accessToken throws a
            // NullPointerException, which the JSONException catch does not handle.
            user.setUid(accessToken.getUid());
            saveLoginUser(user);
        } catch (JSONException e) {
        }
    }

    final void goToNextStep() {
        LogonRequestParam rParam = new LogonRequestParam();
        rParam.setUid(PreferenceUtil.getStringValue(this,
                "User", "uid"));
        rParam.setOrigin(PreferenceUtil.getStringValue(this,
                "User", "type"));
        // fastjson turns the parameter object into a JSON string, which is logged and sent as the
        // request body.
        String reqJson = com.alibaba.fastjson.JSONObject.toJSONString(rParam);
        Logger.logWarning("RequestParam:" + reqJson);
        String loginUrl = "https://service.example/mcall/api/login";
        ApiRequest loginRequest = new ApiRequest(loginUrl, reqJson,
                new LoginResponseCallback(this), new LoginErrorCallback(this));
        // The request is not run here. It is handed to addLifecycleListener together with the
        // response and error callbacks.
        addLifecycleListener(loginRequest);
    }

    @SuppressLint("NewApi")
    @Override
    public void onSkinApplied() {
        super.onSkinApplied();
        SkinTheme skin = MmengApplication.getInstance().getSkin();
        // The title bar is made transparent so that the root layout's accent color shows behind
        // it.
        titleBar.setBackgroundColor(getResources().getColor(
                R.color.mm_transparent));
        rootLayout.setBackgroundColor(skin.accentColor);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // loginType selects which SDK receives the authorization result. A result that matches
        // neither branch, including a null loginType, is ignored.
        if (loginType == "102") {
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        } else if (loginType == "101") {
            if (tencent != null) {
                tencent.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        // The progress dialog is built once here and kept in a field for the login flow.
        progressDialog = DialogFactory.createLayoutDialog(this,
                R.layout.dialog_progress, R.string.logining);
        rootLayout = (LinearLayout) findViewById(R.id.login_back);
        titleBar = findViewById(R.id.title_common_view);
        leftButton = findViewById(R.id.left_btn);
        titleText = (TextView) findViewById(R.id.title_view);

        titleText.setText(R.string.login);
        // 创建微博实例
        authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html", "");
        ssoHandler = new SsoHandler(this, authInfo);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                this.getApplicationContext());
        // 设置授权按钮
        findViewById(R.id.obtain_token_via_signature).setOnClickListener(
                new WeiboLoginClickListener(this));
        findViewById(R.id.obtain_token_qq_signature).setOnClickListener(
                new QqLoginClickListener(this));
        leftButton.setOnClickListener(new CloseClickListener(this));
        // A Handler created in onCreate is bound to the main looper, so messages sent from
        // fetchUserInfo on another thread are handled on the UI thread. It must exist before any
        // login can complete.
        handler = new LoginHandler(this);
        applySkin();
    }

}
