/*
 * Runs on the main thread when the background list arrives. It marks backgrounds as fetched, stops
 * the refresh spinner, rewrites the local table and reloads the fragment's list from that table.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.callshow.common.AppState;
import com.mivaro.mm.callshow.core.db.CallShowDao;
import com.mivaro.mm.callshow.core.model.MmengBg;
import com.mivaro.mm.callshow.net.RemoteCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Replaces the stored backgrounds with the server's list and tips how many are new on page 0.
 */
class BgResponseCallback implements RemoteCallback {
    final MmengBgFragment fragment;

    BgResponseCallback(MmengBgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        JSONArray array = (JSONArray) response;
        AppState.bgLoaded = true;
        fragment.refreshLayout.setRefreshing(false);
        try {
            List<MmengBg> bgs = new ArrayList<MmengBg>();
            // Every item is parsed before the table is cleared, so a malformed item throws here
            // and the stored backgrounds stay as they were.
            for (int i = 0; i < array.length(); i++) {
                bgs.add(new MmengBg(array.getJSONObject(i)));
            }
            CallShowDao.clearBackgrounds(fragment.getActivity());
            CallShowDao.insertBackgrounds(fragment.getActivity(), bgs);
            // Counted after the insert, using fragment.currentTimeDivide; for example, 3 gives the
            // tip that begins with 3, and 0 picks the second message.
            int newCount = CallShowDao.countBackgrounds(fragment.getActivity(), fragment.currentTimeDivide);
            fragment.loadLocalBgs();
            ((StyleFragment) fragment.getParentFragment()).showTip(0, newCount > 0 ? newCount + "个背景新鲜出炉 ^_^"
                    : "新的背景正在制作中 (\u0e51\u2022\u0300\u3142\u2022\u0301)\u0648");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
