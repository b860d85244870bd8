package com.mivaro.mm.callshow.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * Fades superButton while swiping from page 1 toward page 2 and hides it once page 2 is selected.
 */
class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MmengMainActivity activity;

    MainPageChangeListener(MmengMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // A drag has started. The view is made visible again so it can fade back in
        // when leaving page 2.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            activity.superButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // positionOffset runs from 0 to 1 between pages 1 and 2, so alpha runs from 1 to 0. For
        // example, halfway gives 0.5.
        if (position == 1) {
            ViewHelper.setAlpha(activity.superButton, 1 - positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Other pages reset alpha to 1 because an unfinished swipe can leave the view partly
        // faded.
        if (position == 2) {
            activity.superButton.setVisibility(View.GONE);
        } else {
            ViewHelper.setAlpha(activity.superButton, 1);
            activity.superButton.setVisibility(View.VISIBLE);
        }

    }

}
