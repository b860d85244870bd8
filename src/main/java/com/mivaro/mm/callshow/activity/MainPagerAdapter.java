/*
 * Supplies the main activity's pager pages, one per entry in the activity's titles array, and uses
 * those titles as tab labels. Each MoreFragment it builds is also stored in activity.moreFragment
 * so the activity can reach the live page. destroyItem clears that field when position 2 is torn
 * down.
 */
package com.mivaro.mm.callshow.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.mivaro.mm.callshow.BaseFragment;

/**
 * Position 0 builds StyleFragment2, 1 builds StyleFragment, and every other position a
 * MoreFragment. The page count follows titles.
 */
class MainPagerAdapter extends FragmentStatePagerAdapter {
	
	final MmengMainActivity activity;

	public MainPagerAdapter(MmengMainActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}
	
	@Override
	public Fragment getItem(int position) {
		BaseFragment fragment = null;
		if(position == 0){
			fragment = new StyleFragment2();
		}else if(position == 1){
			fragment = new StyleFragment();
		}else{
			activity.moreFragment = new MoreFragment();
			fragment = activity.moreFragment;
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return activity.titles[position];
	}

	@Override
	public int getCount() {
		return activity.titles.length;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		// Only position 2 clears the field; with three titles that is the only MoreFragment page.
		if(position == 2){
			activity.moreFragment = null;
		}
	}


}
