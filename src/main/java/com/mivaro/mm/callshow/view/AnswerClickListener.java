/*
 * Forwards a click on the answer button to the view's answer listener, and does nothing while that
 * listener is unset.
 */
package com.mivaro.mm.callshow.view;

import android.view.View;

class AnswerClickListener implements View.OnClickListener {
    final CallScreenView callView;

    AnswerClickListener(CallScreenView callView) {
        this.callView = callView;
    }

    @Override
    public void onClick(View view) {
        if (callView.answerListener != null) {
            callView.answerListener.onEventHappen();
        }
    }
}
