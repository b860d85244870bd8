/*
 * Forwards a swipe-to-refresh gesture to the background fragment, which asks the server for the
 * background list again.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.callshow.widget.OnRefreshListener;

class BgRefreshListener implements OnRefreshListener {
    final MmengBgFragment fragment;

    BgRefreshListener(MmengBgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadOnlineBgs();
    }
}
