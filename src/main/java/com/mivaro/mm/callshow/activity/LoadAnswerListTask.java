/*
 * Reads all stored answer types off the main thread and swaps them into the answer fragment's
 * adapter.
 */
package com.mivaro.mm.callshow.activity;

import android.os.AsyncTask;
import android.view.View;

import com.mivaro.mm.callshow.core.db.CallShowDao;
import com.mivaro.mm.callshow.core.model.AnswerType;

import java.util.List;

class LoadAnswerListTask extends AsyncTask<Void, Integer, List<AnswerType>> {
    final AnswerTypeFragment fragment;

    LoadAnswerListTask(AnswerTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<AnswerType> doInBackground(Void... params) {
        return CallShowDao.queryAnswerTypes(fragment.getActivity());
    }

    @Override
    protected void onPostExecute(List<AnswerType> result) {
        super.onPostExecute(result);
        // Clearing first makes each load a full replacement, so repeated loads after a refresh
        // never duplicate items.
        fragment.adapter.clearItems();
        fragment.adapter.addItems(result);
        fragment.adapter.notifyDataSetChanged();
        // The no-content footer is shown only when more than five items are loaded; with five or
        // fewer, e.g. 3, it is hidden.
        if (result.size() > 5)
            fragment.listView.setNoContentVisible(View.VISIBLE);
        else
            fragment.listView.setNoContentVisible(View.GONE);
    }
}
