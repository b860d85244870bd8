/*
 * Creates the theme tab fragments on demand and keeps the parent's recommendFragment and
 * recentFragment pointing at the live instances.
 */
package com.mivaro.mm.callshow.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.mivaro.mm.callshow.BaseFragment;

/**
 * 主题页ViewPager的Adapter
 */
class ThemePagerAdapter extends FragmentStatePagerAdapter {

	final StyleFragment2 parent;
	
	public ThemePagerAdapter(StyleFragment2 parent, FragmentManager fm) {
		super(fm);
		this.parent = parent;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		// Clears the parent's reference once the pager destroys that page, so the parent never
		// holds a fragment that is gone; getItem creates a new one when the page is needed again.
		if (position == 0) {
			parent.recommendFragment = null;
		} else if (position == 1) {
			parent.recentFragment = null;
		}
	}

	@Override
	public int getCount() {
		return parent.tabTitles.length;
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment fragment;
		// 根据位置创建相应的Fragment实例
		if (position == 0) { // 推荐主题
			parent.recommendFragment = new ThemeStyleFragment();
			fragment = parent.recommendFragment;
		} else {
			parent.recentFragment = new RecentStyleFragment();
			fragment = parent.recentFragment;
		}

		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return parent.tabTitles[position];
	}

}
