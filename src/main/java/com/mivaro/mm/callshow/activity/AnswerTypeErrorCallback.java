/*
 * Handles a failed answer-list request by stopping the refresh spinner and showing the error text
 * as a toast.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.callshow.net.ApiError;
import com.mivaro.mm.callshow.net.ErrorCallback;
import com.mivaro.mm.callshow.util.CallShowHelper;

class AnswerTypeErrorCallback implements ErrorCallback {
    final AnswerTypeFragment fragment;

    AnswerTypeErrorCallback(AnswerTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ApiError error) {
        // The spinner must be stopped here, because the success callback is the only other place
        // that clears it.
        fragment.refreshLayout.setRefreshing(false);
        fragment.showToast(CallShowHelper.getErrorMessage(error));
    }
}
