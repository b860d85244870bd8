/*
 * Forwards a click on the keyboard button to the view's keyboard listener, and does nothing while
 * that listener is unset.
 */
package com.mivaro.mm.callshow.view;

import android.view.View;

class KeyboardClickListener implements View.OnClickListener {

    final CallScreenView callView;

    KeyboardClickListener(CallScreenView callView) {
        this.callView = callView;
    }

    @Override
    public void onClick(View view) {
        if (callView.keyboardListener != null) {
            callView.keyboardListener.onEventHappen();
        }
    }
}
