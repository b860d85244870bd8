/*
 * Hosts the main three-tab screen: a ViewPager fed by MainPagerAdapter and linked to
 * ViewPagerTabStrip, plus a button that opens a preview through PreviewClickListener. onCreate
 * builds and skins the views and registers LocationResultReceiver for
 * "number_location_success_full_action". onDestroy unregisters the receiver and resets the
 * AppState loaded flags. onPostCreate starts LocationServiceStarter one second later and sends a
 * version-check GET request handled by VersionCheckResponseHandler and VersionCheckErrorHandler.
 * showUpdateDialog builds the update prompt from a VersionInfo.
 */
package com.mivaro.mm.callshow.activity;

import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mm.callshow.MmengActivity;
import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.common.AppState;
import com.mivaro.mm.callshow.core.model.VersionInfo;
import com.mivaro.mm.callshow.core.skin.SkinTheme;
import com.mivaro.mm.callshow.net.request.ApiRequest;
import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.callshow.util.Logger;
import com.mivaro.mm.callshow.util.dialog.CommonDialog;
import com.mivaro.mm.callshow.util.dialog.DialogBuilder;
import com.mivaro.mm.callshow.view.ViewPagerTabStrip;

public class MmengMainActivity extends MmengActivity {
    private ViewPagerTabStrip tabStrip;
    private ViewPager viewPager;
    Button superButton;

    String currentTag;
    String[] titles = {"主页", "DIY", "更多"};
    MoreFragment moreFragment;
    String phoneNumber;

    private LocationResultReceiver locationReceiver = null;

    // 软件版本更新
    void showUpdateDialog(final VersionInfo info) {
        // The tab's new-version tip is refreshed only when moreFragment exists and is visible.
        if (moreFragment != null && moreFragment.isVisible()) {
            moreFragment.updateNewTip();
        }
        View messageView = LayoutInflater.from(this).inflate(R.layout.dialog_message, null);
        TextView textView = (TextView) messageView.findViewById(R.id.message);
        textView.setText(info.getDescription());

        UpdateCancelClickListener negativeListener = new UpdateCancelClickListener(this, info);
        UpdateConfirmClickListener positiveListener = new UpdateConfirmClickListener(this, info);

        DialogBuilder builder = new DialogBuilder(this);
        // Both branches pass the same two listeners, and only the title and the negative label
        // differ. Both listeners receive info, so any difference in what they do for a forced
        // update comes from them.
        if (info.isForce()) {
            builder.setTitle("升级后才可继续使用");
            builder.setView(messageView);
            builder.setNegativeButton("退出应用", negativeListener);
            builder.setPositiveButton("立即更新", positiveListener);
        } else {
            builder.setTitle("更新提示");
            builder.setView(messageView);
            builder.setNegativeButton("以后再说", negativeListener);
            builder.setPositiveButton("立即更新", positiveListener);
        }

        CommonDialog dialog = builder.create();
        // The dialog cannot be dismissed by Back or by an outside touch, so the user must choose
        // one of the two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void initViews() {
        tabStrip = (ViewPagerTabStrip) findViewById(R.id.main_tab_stip);
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);

        // The limit applies on each side of the current page, so with three pages all of them stay
        // alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager
                .setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
        tabStrip.setViewPager(viewPager);
        tabStrip.setDelegatePageListener(new MainPageChangeListener(this));
        superButton = (Button) findViewById(R.id.super_btn);
        superButton.setOnClickListener(new PreviewClickListener(this));
    }

    // 检查版本更新
    private void checkVersion() {
        // The running version name is appended without encoding as the "ver" query parameter.
        String checkUrl = "http://service.example/mcall/api/upgrade?ver="
                + CallShowHelper.getAppVersionName(this);
        Logger.logDebugWithTag("MmengMainActivity", checkUrl);
        ApiRequest request = new ApiRequest(ApiRequest.GET, checkUrl, null, new VersionCheckResponseHandler(this), new VersionCheckErrorHandler(this));
        addLifecycleListener(request);

    }

    @Override
    public void onSkinApplied() {
        super.onSkinApplied();
        SkinTheme skin = MmengApplication.getInstance().getSkin();
        tabStrip.setBackgroundColor(skin.accentColor);
        LayerDrawable superLayers = (LayerDrawable) superButton.getBackground();
        // Assumes the button's background is a LayerDrawable with GradientDrawables at layers 0
        // and 1. Layer 0 gets the gradient radius, and layer 1 takes the accent color.
        GradientDrawable gdSuper = (GradientDrawable) superLayers.getDrawable(0);
        gdSuper.setGradientRadius(getResources()
                .getDimensionPixelSize(R.dimen.thirty_two));
        GradientDrawable gdSuperIn = (GradientDrawable) superLayers.getDrawable(1);
        gdSuperIn.setColor(skin.accentColor);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initViews();
        applySkin();
        // Registered here and unregistered in onDestroy. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so the two calls must stay paired.
        locationReceiver = new LocationResultReceiver(this);
        IntentFilter filter = new IntentFilter(
                "number_location_success_full_action");
        // 注册广播
        registerReceiver(locationReceiver, filter);
    }

    protected void onDestroy() {
        unregisterReceiver(locationReceiver);
        // These static flags are reset to false when this screen is destroyed, so they do not
        // carry over into a later instance in the same process.
        AppState.themesLoaded = false;
        AppState.bgLoaded = false;
        AppState.answerLoaded = false;
        AppState.headPhotosFetched = false;
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The Handler runs LocationServiceStarter on the main thread after 1000 ms, while the
        // version check starts immediately.
        new Handler().postDelayed(new LocationServiceStarter(this), 1000);
        checkVersion();
    }

}
