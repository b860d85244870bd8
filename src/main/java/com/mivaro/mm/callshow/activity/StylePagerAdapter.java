/*
 * Supplies StyleFragment's four pages. It keeps StyleFragment's references to the background,
 * head-photo and text pages in step with their lifecycle, setting them when a page is created and
 * clearing them when it is destroyed. Titles and count come from StyleFragment.tabTitles.
 */
package com.mivaro.mm.callshow.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.mivaro.mm.callshow.BaseFragment;

class StylePagerAdapter extends FragmentStatePagerAdapter {
    final StyleFragment fragment;

    public StylePagerAdapter(StyleFragment styleFragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        fragment = styleFragment;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment currentFragment;
        // Every position other than 0, 1 or 2 yields a FamousTextFragment.
        if (position == 0) {
            //背景
            fragment.bgFragment = new MmengBgFragment();
            currentFragment = fragment.bgFragment;
        } else if (position == 1) {
            //接听
            currentFragment = new AnswerTypeFragment();
        } else if (position == 2) {
            //头像
            fragment.headFragment = new HeadPhotoFragment();
            currentFragment = fragment.headFragment;
        } else {
            //名人语
            fragment.textFragment = new FamousTextFragment();
            currentFragment = fragment.textFragment;
        }
        return currentFragment;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Position 1 has no field to clear.
        if (position == 0){
            fragment.bgFragment = null;
        } else if (position == 2){
            fragment.headFragment = null;
        } else if (position == 3){
            fragment.textFragment = null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragment.tabTitles[position];
    }

    @Override
    public int getCount() {
        return fragment.tabTitles.length;
    }

}
