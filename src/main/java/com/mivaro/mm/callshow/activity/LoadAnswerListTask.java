package com.mivaro.mm.callshow.activity;

import android.os.AsyncTask;
import android.view.View;

import com.mivaro.mm.callshow.core.db.CallShowDao;
import com.mivaro.mm.callshow.core.model.AnswerType;

import java.util.List;

class LoadAnswerListTask extends AsyncTask<Void, Integer, List<AnswerType>> {
    final AnswerTypeFragment activity;

    LoadAnswerListTask(AnswerTypeFragment activity) {
        this.activity = activity;
    }

    @Override
    protected List<AnswerType> doInBackground(Void... arg0) {
        return CallShowDao.queryAnswerTypes(activity.getActivity());
    }

    @Override
    protected void onPostExecute(List<AnswerType> result) {
        super.onPostExecute(result);
        activity.adapter.clearItems();
        activity.adapter.addItems(result);
        activity.adapter.notifyDataSetChanged();
        if (result.size() > 5)
            activity.listView.setNoContentVisible(View.VISIBLE);
        else
            activity.listView.setNoContentVisible(View.GONE);
    }
}
