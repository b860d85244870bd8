/*
 * Runs on the IntentService worker thread: draws the background bitmap of the default
 * CallScreenView, saves it to the background path for style "0" and records that path as
 * current_bg_path in the MmengSP preferences.
 */
package com.mivaro.mm.callshow.service;

import android.app.IntentService;
import android.content.Intent;

import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.callshow.util.Logger;
import com.mivaro.mm.callshow.util.PreferenceUtil;
import com.mivaro.mm.callshow.view.CallScreenView;

/**
 * 首次运行时，默认样式"0"已记录后启动：保存默认样式的背景图并设为当前背景
 */
public class InitAppService extends IntentService {

    public InitAppService() {
        super("InitAppService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        CallScreenView defaultPlugin = new CallScreenView(this);
        String currentBgPath = CallShowHelper.getBackgroundPath(this, "0");
        // The preference changes only when saving succeeds; otherwise it keeps its old value and
        // the error is only logged.
        if (CallShowHelper.saveBitmap(this, defaultPlugin.getBgBitmap(), currentBgPath)) {
            PreferenceUtil.putStringValue(this, "MmengSP", "current_bg_path", currentBgPath);
        } else {
            Logger.logError("save defaultBg error");
        }
    }
}
