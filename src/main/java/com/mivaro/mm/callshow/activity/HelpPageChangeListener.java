package com.mivaro.mm.callshow.activity;

import android.support.v4.view.ViewPager;

class HelpPageChangeListener implements ViewPager.OnPageChangeListener {
	final HelpActivity activity;

	HelpPageChangeListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (activity.stateUpdatePending) {
			activity.lastScrollState = state;
			activity.stateUpdatePending = false;
		} else {
			if (activity.dragStatePending) {
				activity.dragScrollState = state;
				activity.dragStatePending = false;
			}

			if (activity.isTransitioning())
				activity.stopTransition();

			if (HelpActivity.isSettled(activity, state))
				activity.onSettled();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (activity.leftAnimation != null && activity.rightAnimation != null) {
			activity.leftAnimation.finish();
			activity.rightAnimation.finish();
			activity.leftAnimation.setSize(0, 0);
			activity.rightAnimation.setSize(0, 0);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (!activity.isBusy())
			activity.currentPage = position;
	}
}
