/*
 * Starts a new remote head photo fetch on the fragment each time the user pulls to refresh, with
 * no check of AppState.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.callshow.widget.OnRefreshListener;

class HeadPhotoRefreshListener implements OnRefreshListener {

    final HeadPhotoFragment fragment;

    HeadPhotoRefreshListener(HeadPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.fetchRemoteAvatars();
    }
}
