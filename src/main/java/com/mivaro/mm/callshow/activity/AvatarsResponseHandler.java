/*
 * Handles a successful head photo list request. It parses the JSON array into head photos,
 * replaces the stored photos with them, reloads the fragment's list from the database, and shows a
 * tip on the parent StyleFragment. The tip depends on how many stored photos are counted against
 * the fragment's currentTimeDivide, which fetchRemoteAvatars captured before sending the request.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.callshow.core.model.HeadPhoto;
import com.mivaro.mm.callshow.core.db.CallShowDao;
import com.mivaro.mm.callshow.net.RemoteCallback;
import com.mivaro.mm.callshow.util.Logger;
import com.mivaro.mm.callshow.common.AppState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class AvatarsResponseHandler implements RemoteCallback {

    final HeadPhotoFragment fragment;

    AvatarsResponseHandler(HeadPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        // The cast is outside the try below, so a payload that is not a JSONArray throws
        // ClassCastException here.
        onAvatarsLoaded((JSONArray) data);

    }

    public void onAvatarsLoaded(JSONArray response) {
        // The flag is set before parsing, so a recreated fragment skips the automatic fetch even
        // if parsing fails below; pull-to-refresh can still fetch.
        AppState.headPhotosFetched = true;
        Logger.logDebugWithTag("MmengHeadPhotoFragment", response.toString());
        fragment.refreshLayout.setRefreshing(false);
        try {
            List<HeadPhoto> photos = new ArrayList<HeadPhoto>();
            for (int i = 0; i < response.length(); i++) {
                photos.add(new HeadPhoto(response.getJSONObject(i)));
            }
            // Stored rows are cleared only after every element has parsed, so a bad element leaves
            // the old rows in place.
            CallShowDao.clearHeadPhotos(fragment.getActivity());
            CallShowDao.insertHeadPhotos(fragment.getActivity(), photos);
            // Counted against currentTimeDivide, which was captured when the request was sent.
            int newCount = CallShowDao.countHeadPhotos(fragment.getActivity(), fragment.currentTimeDivide);
            // The list is rebuilt from the database, not from the parsed list, so it shows what
            // was just stored.
            fragment.loadLocalPhotos();
            if (newCount > 0) {
                ((StyleFragment) fragment.getParentFragment()).showTip(
                        2, newCount + "个头像新鲜出炉 ^_^");
            } else {
                ((StyleFragment) fragment.getParentFragment()).showTip(
                        2, "新的头像正在制作中 (\u0e51\u2022\u0300\u3142\u2022\u0301)\u0648");
            }

        } catch (Exception e) {
            // Parse and database errors are only printed; the spinner is already stopped and no
            // tip is shown.
            e.printStackTrace();
        }

    }
}
