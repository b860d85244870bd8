package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.callshow.widget.OnRefreshListener;

class AnswerRefreshListener implements OnRefreshListener {
    final AnswerTypeFragment activity;

    AnswerRefreshListener(AnswerTypeFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadOnlineAnswers();
    }
}
