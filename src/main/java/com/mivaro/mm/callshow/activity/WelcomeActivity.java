/*
 * Splash screen that prepares app state before moving on. It clears update flags once the
 * installed version matches the stored new version name, starts the push SDK, applies the skin and
 * loads the stored config. On a first run it records style "0" as the current and recent style and
 * starts InitAppService. After a 500 ms delay WelcomeDelayTask runs, and goToNextPage opens the
 * help screen on first use and the main screen otherwise, finishing this activity either way.
 */
package com.mivaro.mm.callshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.igexin.sdk.PushManager;
import com.mivaro.mm.callshow.MmengActivity;
import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.core.db.CallShowDao;
import com.mivaro.mm.callshow.core.model.MmengStyle;
import com.mivaro.mm.callshow.core.skin.SkinTheme;
import com.mivaro.mm.callshow.service.InitAppService;
import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.callshow.util.PreferenceUtil;

public class WelcomeActivity extends MmengActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        //如果更新完之后，重置更新标志
        String newVersionName = PreferenceUtil.getStringValue(this, "MmengSP", "new_version_name");
        String currentVersion = CallShowHelper.getAppVersionName(this);
        // The comparison ignores case, and a missing stored name skips the reset.
        if (newVersionName != null && newVersionName.equalsIgnoreCase(currentVersion)) {
            CallShowHelper.resetUpdatePrefs(this);
        }

        PushManager.getInstance().initialize(getApplicationContext());
        applySkin();

        MmengApplication.getInstance().initStoredConfig();
        initDefaultStyle();//设置默认样式
    }

    /**
     * 设置默认样式
     */
    private void initDefaultStyle() {
        String storedStyleId = PreferenceUtil.getStringValue(this, "MmengSP", "current_style_id");
        // A missing id is the only trigger, and it is written straight away, so later launches
        // skip the insert and the service start.
        if (storedStyleId == null) {
            PreferenceUtil.putStringValue(this, "MmengSP", "current_style_id", "0");
            //数据库中保存样式
            MmengStyle style = new MmengStyle();
            style.setStyleId("0");
            style.setStyleName("默认");
            CallShowDao.insertRecentStyle(this, style);
            startService(new Intent(this, InitAppService.class));
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The Handler is created here on the main thread, so WelcomeDelayTask runs there 500 ms
        // after onPostCreate.
        new Handler().postDelayed(new WelcomeDelayTask(this), 500);
    }

    final void goToNextPage() {
        //获取跳转页面
        boolean isFirst = PreferenceUtil.getBooleanValue(this, "MmengSP", "is_first_use_app", true);
        if (isFirst) {
            //首次使用，标记变量置为false，跳转到帮助页面
            PreferenceUtil.putBooleanValue(this, "MmengSP", "is_first_use_app", false);
            //跳转Activity
            startActivity(new Intent(this, HelpActivity.class));
            finish();//跳转
        } else {
            //跳转Activity
            startActivity(new Intent(this, MmengMainActivity.class));
            finish();
        }
    }

    @Override
    public void onSkinApplied() {
        super.onSkinApplied();
        SkinTheme theme = MmengApplication.getInstance().getSkin();
        // The splash background view takes the skin's accent color.
        findViewById(R.id.bg_view).setBackgroundColor(theme.accentColor);
    }
}
