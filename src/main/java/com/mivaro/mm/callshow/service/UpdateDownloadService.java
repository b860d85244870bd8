/*
 * Downloads the update package to a fixed file in the cache directory on a worker thread, then
 * opens the system installer for it.
 */
package com.mivaro.mm.callshow.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.callshow.util.Logger;

import java.io.File;

/**
 * 下载新版本安装包(extra downloadUrl)，完成后交给系统安装
 */
public class UpdateDownloadService extends IntentService {

    public UpdateDownloadService() {
        super("UpdateDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String downloadUrl = intent.getStringExtra("downloadUrl");
        String apkPath = CallShowHelper.getCacheDirectory(this) + File.separator + "update.apk";
        File apk = CallShowHelper.downloadFile(downloadUrl, apkPath, null);
        // A null result means the download failed, so the installer is not started.
        if (apk == null) {
            Logger.logError("下载新版本失败");
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Required because the activity is started from a service, which has no task of its own.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }
}
