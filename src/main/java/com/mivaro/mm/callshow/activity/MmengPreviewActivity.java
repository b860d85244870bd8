/*
 * Shows a full-screen preview of the stored call-show style. Its answer, end-call, keyboard and
 * speaker events are wired to listener classes that receive this activity. Page start and end are
 * reported to StatService in onCreate and onDestroy under the same page name.
 */
package com.mivaro.mm.callshow.activity;

import android.os.Bundle;

import com.baidu.mobstat.StatService;
import com.mivaro.mm.callshow.MmengActivity;
import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.plugin.PluginView;

public class MmengPreviewActivity extends MmengActivity {
    String logTag = "MmengPreviewActivity";
    PluginView previewView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        previewView = CallShowHelper.createCallShowView(this,
                MmengApplication.getInstance().loadCallShowStyle(),
                true);
        setContentView(previewView);
        previewView.setAnswerEventListener(new StartCallListener(this));
        previewView.setEndCallEventListener(new FinishPreviewListener(this));
        previewView.setKeyboardEventListener(new ClosePreviewListener(this));
        previewView.setSpeakerEventListener(new SpeakerToggleListener(this));
        StatService.onPageStart(this, "预览页面");
    }

    @Override
    protected void onDestroy() {
        // The page name must match the one passed to onPageStart so the two calls pair up.
        StatService.onPageEnd(this, "预览页面");
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

}
