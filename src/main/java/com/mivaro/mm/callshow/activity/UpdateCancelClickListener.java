/*
 * Handles the cancel button of the update dialog. A forced update closes the activity. Otherwise
 * the cancel_update_count preference goes up by one, and VersionCheckResponseHandler stops showing
 * the dialog once that count reaches 3.
 */
package com.mivaro.mm.callshow.activity;

import android.content.DialogInterface;

import com.mivaro.mm.callshow.core.model.VersionInfo;
import com.mivaro.mm.callshow.util.PreferenceUtil;

class UpdateCancelClickListener implements DialogInterface.OnClickListener {

    final MmengMainActivity activity;

    private final VersionInfo info;

    UpdateCancelClickListener(MmengMainActivity activity, VersionInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A forced update cannot be skipped, so cancelling it closes the activity instead of
        // counting.
        if (info.isForce()) {
            activity.finish();

        } else {
            // The value is read and then written back plus one. For example, 2 becomes 3, which
            // hides later prompts for the same version unless they are forced.
            int cancelCount = PreferenceUtil.getIntValue(activity, "MmengSP",
                    "cancel_update_count");
            PreferenceUtil.putIntValue(activity, "MmengSP",
                    "cancel_update_count", cancelCount + 1);
        }
    }
}
