/*
 * Builds a tab row for a ViewPager out of three FrameLayout children: a LinearLayout of
 * equal-weight TextViews, then an underline and an indicator stacked at the bottom. setViewPager
 * fills the row from the adapter's titles and registers listeners that are given this strip.
 * onSizeChanged then sizes the indicator to one tab's width and shifts it to currentPosition. The
 * tab count, current position and tab width are kept in fields so that a page index can be turned
 * into a pixel offset.
 */
package com.mivaro.mm.callshow.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mm.callshow.ViewPagerTabStripAttrs;
import com.nineoldandroids.view.ViewHelper;

/**
 * ViewPager的标签栏：每页一个等宽标签，点击切换页面，选中标签文字高亮，指示条跟随页面滑动
 */
public class ViewPagerTabStrip extends FrameLayout {

    ViewPager viewPager;
    ViewPager.OnPageChangeListener pageChangeListener;
    final LinearLayout tabsContainer;
    final View indicator;
    private final View underline;
    /**
     * Set by setViewPager; while it is still 0, onSizeChanged leaves the indicator at width 0.
     */
    int tabCount;
    int currentPosition;
    int tabWidth;
    /**
     * Tabs other than the current one get textColor and the current one gets selectedTextColor,
     * chosen per tab when the row is built.
     */
    int textColor = 0xB3FFFFFF;
    int selectedTextColor = Color.WHITE;
    private final int tabPadding;

    public ViewPagerTabStrip(Context context) {
        this(context, null);
    }

    public ViewPagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, ViewPagerTabStripAttrs.ViewPagerTabStrip);
        int indicatorColor = a.getColor(ViewPagerTabStripAttrs.ViewPagerTabStrip_indicatorColor, Color.WHITE);
        int underlineColor = a.getColor(ViewPagerTabStripAttrs.ViewPagerTabStrip_underlineColor, Color.TRANSPARENT);
        // The defaults are in dp, scaled by density and cut down to an int: at density 2 the
        // indicator is 6 px high, the underline 2 px high, and each tab gets 24 px of side
        // padding.
        int indicatorHeight = a.getDimensionPixelSize(ViewPagerTabStripAttrs.ViewPagerTabStrip_indicatorHeight, (int) (3 * density));
        int underlineHeight = a.getDimensionPixelSize(ViewPagerTabStripAttrs.ViewPagerTabStrip_underlineHeight, (int) density);
        tabPadding = a.getDimensionPixelSize(ViewPagerTabStripAttrs.ViewPagerTabStrip_tabPaddingLeftRight, (int) (12 * density));
        a.recycle();

        tabsContainer = new LinearLayout(context);
        // Children are drawn in the order they are added, so the indicator, added last, sits above
        // both the tabs and the underline.
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        underline = new View(context);
        underline.setBackgroundColor(underlineColor);
        addView(underline, new LayoutParams(LayoutParams.MATCH_PARENT, underlineHeight, Gravity.BOTTOM));
        indicator = new View(context);
        indicator.setBackgroundColor(indicatorColor);
        // The width starts at 0, so the indicator shows nothing until onSizeChanged gives it one
        // tab's width.
        addView(indicator, new LayoutParams(0, indicatorHeight, Gravity.BOTTOM));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new TabPageChangeListener(this));
        // The old tabs are removed first, so a later call rebuilds the row for the current adapter
        // instead of appending to it.
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTextColor(i == pager.getCurrentItem() ? selectedTextColor : textColor);
            tab.setOnClickListener(new TabClickListener(this, i));
            // A width of 0 with weight 1 splits the row equally among the tabs, whatever the
            // length of their titles.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        currentPosition = pager.getCurrentItem();
    }

    public void setDelegatePageListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setIndicatorColor(int color) {
        indicator.setBackgroundColor(color);
    }

    public void setUnderlineColor(int color) {
        underline.setBackgroundColor(color);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (tabCount > 0) {
            // This is integer division: 1080 px over 3 tabs gives 360, so position 2 puts the
            // indicator at 720 px, and any remainder is left after the last tab.
            tabWidth = w / tabCount;
            indicator.getLayoutParams().width = tabWidth;
            ViewHelper.setTranslationX(indicator, currentPosition * tabWidth);
            // The layout request is posted, so the new width is picked up in a pass after the
            // current layout rather than during it.
            post(new Runnable() {
                @Override
                public void run() {
                    indicator.requestLayout();
                }
            });
        }
    }
}
