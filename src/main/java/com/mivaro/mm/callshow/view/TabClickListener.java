/*
 * Moves the strip's ViewPager to this tab's page on click; the page position is fixed when the
 * listener is created.
 */
package com.mivaro.mm.callshow.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final ViewPagerTabStrip tabStrip;
    private final int position;

    TabClickListener(ViewPagerTabStrip tabStrip, int position) {
        this.tabStrip = tabStrip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        tabStrip.viewPager.setCurrentItem(this.position);
    }
}
