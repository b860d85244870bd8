package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.callshow.net.ApiError;
import com.mivaro.mm.callshow.net.ErrorCallback;
import com.mivaro.mm.callshow.util.CallShowHelper;

class AnswerTypeErrorCallback implements ErrorCallback {
    final AnswerTypeFragment activity;

    AnswerTypeErrorCallback(AnswerTypeFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        activity.refreshLayout.setRefreshing(false);
        activity.showToast(CallShowHelper.getErrorMessage(error));
    }
}
