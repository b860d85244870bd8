/*
 * Forwards a swipe-to-refresh gesture to the answer fragment, which asks the server for the answer
 * list again.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.callshow.widget.OnRefreshListener;

class AnswerRefreshListener implements OnRefreshListener {
    final AnswerTypeFragment fragment;

    AnswerRefreshListener(AnswerTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadOnlineAnswers();
    }
}
