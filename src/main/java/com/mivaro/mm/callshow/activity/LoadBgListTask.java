/*
 * Queries the stored backgrounds off the main thread. It then refills the owner fragment's
 * adapter, with an optional local background first and the queried list after it.
 */
package com.mivaro.mm.callshow.activity;

import android.os.AsyncTask;
import android.view.View;

import com.mivaro.mm.callshow.core.db.CallShowDao;
import com.mivaro.mm.callshow.core.model.MmengBg;

import java.util.List;

/**
 * 加载背景列表
 */
class LoadBgListTask extends AsyncTask<Void, Void, List> {
    final MmengBgFragment owner;

    LoadBgListTask(MmengBgFragment mmengBgFragment) {
        owner = mmengBgFragment;
    }

    protected List loadBgList(Void... params) {
        //刷新
        return CallShowDao.queryBackgrounds(owner.getActivity());
    }

    /**
     * Runs on the main thread through onPostExecute. The adapter is cleared before refilling so
     * that repeated loads do not duplicate entries.
     */
    protected void showBgList(List list) {
        super.onPostExecute(list);
        owner.adapter.clearItems();
        MmengBg bg = owner.buildLocalBg();
        if (bg != null) {
            owner.adapter.getItems().add(0, bg);
        }
        // list must not be null here, because addItems and size both use it.
        owner.adapter.addItems(list);
        owner.adapter.notifyDataSetChanged();
        // Only the queried list is counted here, not the local entry at index 0. Five queried
        // backgrounds pass VISIBLE; four or fewer pass GONE.
        if (list.size() > 4) {
            owner.listView.setNoContentVisible(View.VISIBLE);
        } else {
            owner.listView.setNoContentVisible(View.GONE);
        }
    }

    @Override
    protected List doInBackground(Void... params) {
        return loadBgList(params);
    }

    @Override
    protected void onPostExecute(List bgList) {
        showBgList(bgList);
    }
}
