/*
 * Keeps a tab strip in step with its ViewPager: it records the current page, colors the selected
 * tab, moves the indicator during scrolling and snaps it when scrolling stops. Each event then
 * goes on to the strip's own pageChangeListener, when set.
 */
package com.mivaro.mm.callshow.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final ViewPagerTabStrip tabStrip;

    TabPageChangeListener(ViewPagerTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public void onPageSelected(int position) {
        tabStrip.currentPosition = position;
        // Walks the first tabCount children; children that are not TextViews keep their color.
        for (int i = 0; i < tabStrip.tabCount; i++) {
            View tabView = tabStrip.tabsContainer.getChildAt(i);
            if (tabView instanceof TextView) {
                TextView tabTextView = (TextView) tabView;
                if (i == position) {
                    tabTextView.setTextColor(tabStrip.selectedTextColor);
                } else {
                    tabTextView.setTextColor(tabStrip.textColor);
                }
            }
        }
        if (tabStrip.pageChangeListener != null) {
            tabStrip.pageChangeListener.onPageSelected(position);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabStrip.currentPosition = position;
        // Offset is the page's left edge plus the scrolled share of that tab's width: tabWidth
        // 200, position 1, child width 200, offset 0.5 gives 300.
        ViewHelper.setTranslationX(tabStrip.indicator, position * tabStrip.tabWidth + tabStrip.tabsContainer.getChildAt(position).getWidth() * positionOffset);
        if (tabStrip.pageChangeListener != null) {
            tabStrip.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // At rest it snaps to a whole tab: item 2 with tabWidth 200 gives 400.
            ViewHelper.setTranslationX(tabStrip.indicator, tabStrip.viewPager.getCurrentItem() * tabStrip.tabWidth);
        }
        if (tabStrip.pageChangeListener != null) {
            tabStrip.pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
