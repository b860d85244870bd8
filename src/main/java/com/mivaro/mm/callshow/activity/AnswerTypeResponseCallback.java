/*
 * Handles a successful answer-list response. Each JSON element is parsed into an AnswerType, all
 * stored answer types are replaced, and the fragment's list is reloaded. The parent StyleFragment
 * then gets a tip saying how many entries are new.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.callshow.core.db.CallShowDao;
import com.mivaro.mm.callshow.core.model.AnswerType;
import com.mivaro.mm.callshow.net.RemoteCallback;
import com.mivaro.mm.callshow.common.AppState;
import com.mivaro.mm.callshow.net.ParseError;
import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.callshow.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class AnswerTypeResponseCallback implements RemoteCallback {
    final AnswerTypeFragment fragment;

    AnswerTypeResponseCallback(AnswerTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        onResponse((JSONArray) response);
    }

    public void onResponse(JSONArray response) {
        // Set before parsing; the catch block resets it, so only a fully stored list counts as
        // loaded.
        AppState.answerLoaded = true;
        Logger.logDebugWithTag("MmengAnswerTypeFragment", response.toString());
        fragment.refreshLayout.setRefreshing(false);
        try {
            List<AnswerType> answerTypes = new ArrayList<>();
            for (int i = 0; i < response.length(); i++) {
                answerTypes.add(new AnswerType(response.getJSONObject(i)));
            }
            // Every element is parsed before the table is cleared, so a malformed element leaves
            // the stored list untouched.
            CallShowDao.clearAnswerTypes(fragment.getActivity());
            CallShowDao.insertAnswerTypes(fragment.getActivity(), answerTypes);
            // number of answer types newer than the last known time
            int newCount = CallShowDao.countAnswerTypes(fragment.getActivity(), fragment.currentTimeDivide);
            fragment.loadAnswerList();
            // For example, if the server added three entries later than currentTimeDivide,
            // newCount is 3 and the tip reports three new answers; with 0, a fixed waiting tip is
            // shown instead.
            if (newCount > 0) {
                ((StyleFragment) fragment.getParentFragment())
                        .showTip(1, newCount + "个接听新鲜出炉 ^_^");
                return;
            }
            ((StyleFragment) fragment.getParentFragment())
                    .showTip(1, "新的接听正在制作中 (\u0e51\u2022\u0300\u3142\u2022\u0301)\u0648");
            return;
        } catch (Exception e) {
            e.printStackTrace();
            // not loaded after all: a later start or refresh asks again
            AppState.answerLoaded = false;
            fragment.showToast(CallShowHelper.getErrorMessage(new ParseError(e)));
        }
    }
}
