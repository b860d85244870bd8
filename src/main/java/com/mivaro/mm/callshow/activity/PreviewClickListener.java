/*
 * Records a preview button event with the statistics service, then opens MmengPreviewActivity from
 * the main activity.
 */
package com.mivaro.mm.callshow.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.mobstat.StatService;

class PreviewClickListener implements View.OnClickListener {

    final MmengMainActivity activity;

    PreviewClickListener(MmengMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event is recorded before the activity starts, so each tap is counted.
        StatService.onEvent(activity, "previewBtn", "预览按钮");
        Intent intent = new Intent(activity, MmengPreviewActivity.class);
        activity.startActivity(intent);

    }
}
