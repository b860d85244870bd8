/*
 * Runs ThemeStyleFragment.loadRemoteThemes whenever the swipe-refresh gesture fires.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.callshow.widget.OnRefreshListener;

class PullRefreshListener implements OnRefreshListener {

	final ThemeStyleFragment fragment;
	
	PullRefreshListener(ThemeStyleFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		fragment.loadRemoteThemes();
	}
	
}
