/*
 * Pager adapter over a list of prebuilt views. Each page's object is the view itself: it is added
 * to the pager when instantiated, removed when destroyed, and matched by identity. No state is
 * saved or restored.
 */
package com.mivaro.mm.callshow.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
	private List views;

	/**
	 * The given list is stored, not copied, and getCount reads its current size.
	 */
	public ViewListPagerAdapter(List viewList) {
		views = viewList;
	}

	@Override
	public void destroyItem(View container, final int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}
}
