/*
 * Forwards speaker button clicks to the view's speaker listener, then re-reads the phone's
 * speakerphone state to set the button's selected look. While no listener is set, a click changes
 * nothing, not even the button state.
 */
package com.mivaro.mm.callshow.view;

import android.content.Context;
import android.view.View;

import com.mivaro.mm.plugin.PhoneUtil;

class SpeakerClickListener implements View.OnClickListener {

    final CallScreenView callView;
    private final Context context;

    SpeakerClickListener(CallScreenView callView, Context context) {
        this.callView = callView;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (callView.speakerListener != null) {
            callView.speakerListener.onEventHappen();
            if (PhoneUtil.isSpeakerphoneOn(context)) {
                callView.speakerButton.setSelected(true);
            } else {
                callView.speakerButton.setSelected(false);
            }
        }
    }
}
