/*
 * Handles a successful themes response, which arrives as a JSONArray. It parses every element into
 * a MmengStyle, replaces the stored styles, and counts against the latestStyleTime the fragment
 * captured before the request. It then reloads the fragment's local list and asks the parent
 * StyleFragment2 to show a tip. AppState.themesLoaded is set at the start and reset if anything
 * throws.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.callshow.core.db.CallShowDao;
import com.mivaro.mm.callshow.core.model.MmengStyle;
import com.mivaro.mm.callshow.common.AppState;
import com.mivaro.mm.callshow.net.RemoteCallback;
import com.mivaro.mm.callshow.net.ParseError;
import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.callshow.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class RemoteThemesCallback implements RemoteCallback {
	
	final ThemeStyleFragment fragment;
	
	RemoteThemesCallback(ThemeStyleFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(Object result) {
		handleThemes((JSONArray)result);
	}
	
	public void handleThemes(JSONArray array) {
		// 加载远程数据
		AppState.themesLoaded = true;
        Logger.logDebugWithTag("RecommandStyleFragment", array.toString());
        // The refresh spinner stops whether the parse then succeeds or fails.
        fragment.refreshLayout.setRefreshing(false);
        try {
            // All items are parsed before the database is touched. A bad element throws before
            // clearStyles runs, so the stored styles stay as they were.
            List<MmengStyle> styles = new ArrayList<MmengStyle>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                MmengStyle style = new MmengStyle(item);
                styles.add(style);
            }
            // Clearing and then inserting replaces the whole stored list with the server's list.
            CallShowDao.clearStyles(fragment.getActivity());
            CallShowDao.insertStyles(fragment.getActivity(), styles);
            // latestStyleTime was read in loadRemoteThemes before the request, so this count is
            // measured against the stored styles from before this response.
            int size = CallShowDao.countStyles(fragment.getActivity(), fragment.latestStyleTime);
            fragment.loadLocalStyles();
            // With 3 counted, the tip reads "3个主题新鲜出炉 ^_^". With 0, the other tip is shown.
            if (size > 0) {
                ((StyleFragment2) fragment.getParentFragment()).showTip(0, size + "个主题新鲜出炉 ^_^");
            } else {
                ((StyleFragment2) fragment.getParentFragment()).showTip(0, "新的主题正在制作中 (\u0e51\u2022\u0300\u3142\u2022\u0301)\u0648");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // not loaded after all: a later start or refresh asks again
            AppState.themesLoaded = false;
            fragment.showToast(CallShowHelper.getErrorMessage(new ParseError(e)));
        }
	}
}
