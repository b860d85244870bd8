/*
 * Robolectric tests for signing in from the More page with QQ or Weibo, and for signing out.
 * Tencent.setAccount and SsoHandler.setAccount choose what each SDK hands back. WeiboApiRule
 * answers Weibo's user lookup over HTTPS, and ContentServerRule answers the app's own login. The
 * results land in the User preferences and in the More page's user name. signIn drives the whole
 * round trip: the 登录 click, the login screen's button, the wait for the progress dialog, and
 * passing a finished screen's result back to the host.
 */
package com.mivaro.mm.callshow.activity;

import static android.os.Looper.getMainLooper;
import static com.mivaro.mm.callshow.activity.MoreFragmentTest.click;
import static com.mivaro.mm.callshow.activity.MoreFragmentTest.clickDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.mivaro.mm.callshow.Await;
import com.mivaro.mm.callshow.ContentServerRule;
import com.mivaro.mm.callshow.MmengActivity;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.WeiboApiRule;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public ContentServerRule server = new ContentServerRule();
    @Rule
    public WeiboApiRule weibo = new WeiboApiRule();

    /**
     * These are instance fields, so JUnit builds a new host and More page for every test.
     */
    private final SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("User", 0);
    private final MmengActivity host = Robolectric.buildActivity(MmengActivity.class).setup().get();
    private final MoreFragment more = MoreFragmentTest.openMore(host);

    @Before
    public void noAccounts() {
        // Both SDK accounts are cleared before each test, so a test that sets neither gets no
        // account from either.
        Tencent.setAccount(null, null, null);
        SsoHandler.setAccount(null, null);
    }

    /** 登录 on the More page, then the sign-in button on the login screen; its result goes back to the page */
    private LoginActivity signIn(int button) throws InterruptedException {
        click(more, R.id.logon_view);
        // The More page starts LoginActivity for a result; the same request intent is used to
        // build the screen and to deliver its result.
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request).setup().get();
        login.findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
        // Sign-in work ends when the progress dialog closes, whether it succeeded or not.
        Await.until(() -> !login.progressDialog.isShowing());
        // Only a finished login screen has a result to deliver; a failed one stays open and the
        // More page is left as it was.
        if (login.isFinishing()) {
            shadowOf(host).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        }
        return login;
    }

    private String userName() {
        return ((TextView) more.getView().findViewById(R.id.user_name)).getText().toString();
    }

    @Test
    public void qqSignInShowsNameStoresServerAccountAndLogsOut() throws Exception {
        Tencent.setAccount("qq-openid-1", "小明", "南京");
        signIn(R.id.obtain_token_qq_signature);
        assertEquals("小明", userName());
        assertTrue(user.getBoolean("islogin", false));
        assertEquals("南京", user.getString("city", null));
        assertEquals("qq-openid-1", user.getString("appUid", null));
        assertEquals("0", user.getString("appBalance", null));
        // Besides the QQ step, the app's own login must have reached ContentServerRule over HTTPS,
        // which is what filled appUid and appBalance.
        assertTrue(server.servedSecurely("/mcall/api/login"));

        click(more, R.id.logon_view); // 是否要注销账户？
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Signing out clears islogin and the stored account fields, and the page's name goes back
        // to 登录.
        assertFalse(user.getBoolean("islogin", true));
        assertNull(user.getString("name", null));
        assertNull(user.getString("appUid", null));
        assertNull(user.getString("appBalance", null));
        assertEquals("登录", userName());
    }

    @Test
    public void weiboSignInFetchesUserOverHttpsOrShowsFailure() throws Exception {
        SsoHandler.setAccount("5001", "token-5001");
        signIn(R.id.obtain_token_via_signature); // the Weibo service does not know this token yet
        // A failed user lookup shows 获取账户信息失败 in the name field and leaves the user signed out.
        assertEquals("获取账户信息失败", userName());
        assertFalse(user.getBoolean("islogin", false));

        // Once the token is registered with WeiboApi, a second attempt with the same account
        // succeeds.
        weibo.api().addUser("token-5001", "5001", "小红", "北京");
        signIn(R.id.obtain_token_via_signature);
        assertEquals("小红", userName());
        assertTrue(user.getBoolean("islogin", false));
        assertEquals("北京", user.getString("city", null));
        assertEquals("5001", user.getString("appUid", null));
        // The Weibo access token is kept in its own Weibo preferences file, separate from User.
        assertEquals("token-5001", RuntimeEnvironment.getApplication().getSharedPreferences("Weibo", 0)
                .getString("access_token", null));
    }

    @Test
    public void noAccountGivenStoresNothing() throws Exception {
        LoginActivity login = signIn(R.id.obtain_token_qq_signature);
        // With neither account set, both buttons leave the screen open and write nothing to User.
        login.findViewById(R.id.obtain_token_via_signature).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(login.isFinishing());
        assertTrue(user.getAll().isEmpty());
        assertEquals("登录", userName());
    }

    @Test
    public void serverStoppedDuringAppLoginShowsNetworkError() throws Exception {
        Tencent.setAccount("qq-openid-1", "小明", "南京");
        // The QQ account is available but the app's server is down, so the app's own login fails
        // after the QQ step.
        server.stopServer();
        LoginActivity login = signIn(R.id.obtain_token_qq_signature);
        assertEquals("网络连接错误,请检查手机网络", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(user.getBoolean("islogin", false));
    }
}
