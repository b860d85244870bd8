package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.callshow.widget.OnRefreshListener;

class BgRefreshListener implements OnRefreshListener {
    final MmengBgFragment activity;

    BgRefreshListener(MmengBgFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadOnlineBgs();
    }
}
