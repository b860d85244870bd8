/*
 * Reads the stored head photos on a background thread, then rebuilds the fragment's adapter on the
 * main thread. The rebuilt list holds the local "00" photo, if one exists, followed by the
 * database rows, and sets the list's no-content view from the number of rows.
 */
package com.mivaro.mm.callshow.activity;

import android.os.AsyncTask;
import android.view.View;

import com.mivaro.mm.callshow.core.db.CallShowDao;
import com.mivaro.mm.callshow.core.model.HeadPhoto;

import java.util.List;

class LoadLocalPhotosTask extends AsyncTask<Void, Void, List> {

    final HeadPhotoFragment fragment;

    LoadLocalPhotosTask(HeadPhotoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Runs off the main thread, so it must not touch views.
     */
    protected List loadFromDb(Void... params) {
        return CallShowDao.queryHeadPhotos(fragment.getActivity());

    }

    protected void onPhotosLoaded(List result) {
        super.onPostExecute(result);
        // The adapter is cleared first, so repeated loads, such as the one after a fetch, do not
        // add duplicate entries.
        fragment.adapter.clearItems();
        HeadPhoto localHead = fragment.createLocalPhoto();
        if (localHead != null) {
            fragment.adapter.getItems().add(0, localHead);
        }
        fragment.adapter.addItems(result);
        fragment.adapter.notifyDataSetChanged();
        // The count is of database rows only; the local photo added above is not included.
        if (result.size() > 7)
            fragment.listView.setNoContentVisible(View.VISIBLE);
        else
            fragment.listView.setNoContentVisible(View.GONE);
    }

    @Override
    protected List doInBackground(Void... params) {
        return loadFromDb(params);
    }

    @Override
    protected void onPostExecute(List result) {
        onPhotosLoaded(result);

    }

}
