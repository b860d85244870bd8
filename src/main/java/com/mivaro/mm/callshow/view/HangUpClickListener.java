/*
 * Forwards a click on the hang-up button to the view's end-call listener, and does nothing while
 * that listener is unset.
 */
package com.mivaro.mm.callshow.view;

import android.view.View;

class HangUpClickListener implements View.OnClickListener {

    final CallScreenView callView;

    HangUpClickListener(CallScreenView callView) {
        this.callView = callView;
    }

    @Override
    public void onClick(View view) {
        if (callView.endCallListener != null) {
            callView.endCallListener.onEventHappen();
        }
    }
}
