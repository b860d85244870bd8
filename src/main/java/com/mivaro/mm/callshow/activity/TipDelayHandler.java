/*
 * Turns message 2, sent by TipShowListener, into a call to StyleFragment.hideTip; every other
 * message is ignored.
 */
package com.mivaro.mm.callshow.activity;

import android.os.Handler;
import android.os.Message;

/**
* 收到消息后隐藏样式提示的Handler
*/
class TipDelayHandler extends Handler {
    final StyleFragment fragment;

    /**
     * Built with Handler's no-argument constructor, so messages run on the looper of the thread
     * that creates StyleFragment.
     */
    TipDelayHandler(StyleFragment styleFragment) {
        fragment = styleFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 2) {
            fragment.hideTip();
        }
    }
}
