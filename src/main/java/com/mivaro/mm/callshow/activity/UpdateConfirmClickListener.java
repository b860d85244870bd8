/*
 * Handles the confirm button of the update dialog. It starts UpdateDownloadService with the
 * download URL of the new version and dismisses the dialog; for a forced update it also closes the
 * activity.
 */
package com.mivaro.mm.callshow.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.mivaro.mm.callshow.core.model.VersionInfo;
import com.mivaro.mm.callshow.service.UpdateDownloadService;

class UpdateConfirmClickListener implements DialogInterface.OnClickListener {

    final MmengMainActivity activity;

    private final VersionInfo info;

    UpdateConfirmClickListener(MmengMainActivity activity, VersionInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, UpdateDownloadService.class);
        intent.putExtra("downloadUrl", info.getUrl());
        activity.startService(intent);
        dialog.dismiss();
        // The activity closes only after the service has been started, so the download carries on
        // without it.
        if (info.isForce())
            activity.finish();
    }
}
