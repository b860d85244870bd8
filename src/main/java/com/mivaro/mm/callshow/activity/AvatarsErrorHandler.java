/*
 * Handles a failed head photo list request by stopping the fragment's pull-to-refresh spinner and
 * showing a toast built from the error.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.callshow.net.ApiError;
import com.mivaro.mm.callshow.net.ErrorCallback;
import com.mivaro.mm.callshow.util.CallShowHelper;

class AvatarsErrorHandler implements ErrorCallback {

    final HeadPhotoFragment fragment;

    AvatarsErrorHandler(HeadPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ApiError error) {
        // The spinner is stopped on failure as well as on success, so a failed pull does not leave
        // it running.
        fragment.refreshLayout.setRefreshing(false);
        fragment.showToast(CallShowHelper.getErrorMessage(error));
    }

}
