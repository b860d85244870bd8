/*
 * Tracks ViewPager scrolling for the help screen. It writes the scroll state and page index into
 * HelpActivity's fields and asks the activity to finish once its settle check passes.
 */
package com.mivaro.mm.callshow.activity;

import android.support.v4.view.ViewPager;

class HelpPageChangeListener implements ViewPager.OnPageChangeListener {
	final HelpActivity activity;

	HelpPageChangeListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// A pending left-edge flag consumes exactly one scroll-state change into scrollState and
		// skips the settle check for that call.
		if (activity.leftEdgeOpen) {
			activity.scrollState = state;
			activity.leftEdgeOpen = false;
		} else {
			if (activity.rightEdgeOpen) {
				activity.pageSettled = state;
				activity.rightEdgeOpen = false;
			}

			if (activity.isEdgeReached())
				activity.resetEdgeFlags();

			if (HelpActivity.isSettled(activity, state))
				activity.finishHelp();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Both edge objects are finished and shrunk to zero size on every scroll step, but only
		// when both are set.
		if (activity.leftEdge != null && activity.rightEdge != null) {
			activity.leftEdge.finish();
			activity.rightEdge.finish();
			activity.leftEdge.setSize(0, 0);
			activity.rightEdge.setSize(0, 0);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// pageIndex stops following the pager once finishing has been requested.
		if (!activity.wasFinishRequested())
			activity.pageIndex = position;
	}
}
