/*
 * Shows the about screen and offers an update when a version name stored in the "MmengSP"
 * preferences differs from the running app's version. Pressing the update button starts
 * UpdateDownloadService with a stored download URL. onCreate sets the layout, then initViews finds
 * the views and wires the clicks, then applySkin runs. onSkinApplied uses fields that initViews
 * assigns, so initViews must run before any skin change reaches it.
 */
package com.mivaro.mm.callshow.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.core.skin.SkinTheme;
import com.mivaro.mm.callshow.service.UpdateDownloadService;
import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.callshow.util.PreferenceUtil;

public class AboutUsActivity extends SwipeBackActivity implements
        View.OnClickListener {

    private View titleBar;
    private View leftButton;
    private TextView titleText;
    private ImageView appIconView;
    private Button newVersionButton;
    private TextView newVersionText;

    private void initViews() {
        titleBar = findViewById(R.id.title_common_view);
        leftButton = findViewById(R.id.left_btn);
        titleText = (TextView) findViewById(R.id.title_view);
        appIconView = (ImageView) findViewById(R.id.app_icon_view);
        newVersionButton = (Button) findViewById(R.id.new_version_btn);
        newVersionText = (TextView) findViewById(R.id.new_version_text);

        titleText.setText("关于");
        String newVersionName = PreferenceUtil.getStringValue(this, "MmengSP", "new_version_name");
        String currentVersionName = CallShowHelper.getAppVersionName(this);
        // A null stored name means no newer version is known. Any other name that differs from the
        // current one, ignoring case, is offered as new, including an older one: stored "1.3.0"
        // against running "1.2.0" shows the button, while "1.2.0" against "1.2.0" hides it.
        if (newVersionName != null && !newVersionName.equalsIgnoreCase(currentVersionName)) {
            newVersionText.setText("发现新版本V" + newVersionName + "!");
            newVersionButton.setVisibility(View.VISIBLE);
        } else {
            newVersionText.setText("当前已是最新版本!");
            // INVISIBLE rather than GONE, so the button keeps its space in the layout.
            newVersionButton.setVisibility(View.INVISIBLE);
        }

        leftButton.setOnClickListener(this);
        newVersionButton.setOnClickListener(this);
    }

    @Override
    public void onSkinApplied() {
        super.onSkinApplied();

        SkinTheme skin = MmengApplication.getInstance().getSkin();
        titleBar.setBackgroundColor(skin.accentColor);
        View bgView = findViewById(R.id.bg_view);
        bgView.setBackgroundColor(skin.accentColor);
        // The cast assumes the icon's background is a GradientDrawable; any other drawable type
        // throws ClassCastException here.
        GradientDrawable bgDrawable = (GradientDrawable) appIconView
                .getBackground();
        bgDrawable.setColor(skin.accentColor);

        newVersionText.setTextColor(skin.accentColor);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initViews();
        applySkin();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            finish();
        } else if (v.getId() == R.id.new_version_btn) {
            String downloadUrl = PreferenceUtil.getStringValue(this, "MmengSP", "new_version_url");
            // Only null is rejected. Any other stored value, empty or not, is passed to the
            // service as "downloadUrl".
            if (downloadUrl != null) {
                Intent intent = new Intent(this, UpdateDownloadService.class);
                intent.putExtra("downloadUrl", downloadUrl);
                startService(intent);
                showToast("正在下载");
            } else {
                showToast("下载地址不存在，请稍后重试!");
            }

        }

    }

}
