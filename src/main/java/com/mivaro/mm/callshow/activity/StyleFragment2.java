/*
 * Hosts a two-tab pager of theme pages with a skin-colored tab strip, plus a tip banner that
 * slides in over it. showTip animates the banner down from -tipHeight to 0, but only when the
 * given index is the visible tab. hideTip slides the banner back up by its measured height.
 * StyleHandler turns message 1 into hideTip, and showTip removes any pending message 1 and cancels
 * a running hide so that an old hide does not cut into a new show. The refresh methods forward to
 * the child fragments only when they exist and are visible.
 */
package com.mivaro.mm.callshow.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.BaseFragment;
import com.mivaro.mm.callshow.core.skin.SkinTheme;
import com.mivaro.mm.callshow.util.Logger;
import com.mivaro.mm.callshow.view.ViewPagerTabStrip;

public class StyleFragment2 extends BaseFragment {

    private ViewPagerTabStrip tabStrip;
    private ViewPager viewPager;

    String[] tabTitles = { "推荐主题", "最近使用" };

    ThemeStyleFragment recommendFragment;
    RecentStyleFragment recentFragment;
    TextView newStyleTipView;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the fragment.
     */
    Handler handler = new StyleHandler(this);
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    /**
     * Read from a dimension resource in initViews; it stays 0 until then.
     */
    int tipHeight = 0;

    private void initViews(View view) {
        tipHeight = getResources().getDimensionPixelSize(R.dimen.fourty);
        newStyleTipView = (TextView) view.findViewById(R.id.new_style_tip_view);

        tabStrip = (ViewPagerTabStrip) view.findViewById(R.id.style_tab_stip);
        viewPager = (ViewPager) view.findViewById(R.id.style_viewpager);
        viewPager.setAdapter(new ThemePagerAdapter(this, getChildFragmentManager()));

        tabStrip.setViewPager(viewPager);
    }

    final void hideTip() {
        // Starts from the current offset, so a hide that begins partway through a show continues
        // from there instead of jumping.
        hideAnimator = ObjectAnimator.ofFloat(newStyleTipView, "TranslationY",
                newStyleTipView.getTranslationY(), -newStyleTipView.getHeight());
        hideAnimator.setDuration(300);
        hideAnimator.setInterpolator(new AccelerateInterpolator());
        hideAnimator.addListener(new HideAnimatorListener(this));
        hideAnimator.start();
    }

    @Override
    public void onSkinChanged() {
    	super.onSkinChanged();
    	SkinTheme skinTheme = MmengApplication.getInstance().getSkin();
    	tabStrip.setIndicatorColor(skinTheme.accentColor);
    	tabStrip.setUnderlineColor(skinTheme.accentColor);
    }

    public void showTip(int index, String tipName) {
        if (index == viewPager.getCurrentItem()) {
            handler.removeMessages(1);
            if (hideAnimator != null) {
                hideAnimator.cancel();
            }
            newStyleTipView.setText(tipName);
            // Moves the banner fully above its slot before animating, matching the animator's
            // start value.
            ViewHelper.setTranslationY(newStyleTipView, -tipHeight);
            Logger.logDebugWithTag("MmengStyleFragment", "The height:" + newStyleTipView.getHeight());
            Logger.logDebugWithTag("MmengStyleFragment", "The TranslationY:" + newStyleTipView.getTranslationY());
            showAnimator = ObjectAnimator.ofFloat(newStyleTipView, "TranslationY", -tipHeight, 0);
            showAnimator.setDuration(300);
            showAnimator.setInterpolator(new AccelerateInterpolator());
            showAnimator.addListener(new ShowAnimatorListener(this));
            showAnimator.start();
        }
    }

    public void refreshRecentFragment() {
        // Skipped when the child page has not been assigned yet or is not on screen.
        if (recentFragment != null && recentFragment.isVisible()) {
            recentFragment.loadRecentStyles();
        }
    }

    public void refreshRecommendFragment() {
        if (recommendFragment != null && recommendFragment.isVisible()) {
            recommendFragment.refreshAdapter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onSkinChanged needs tabStrip, so it must follow initViews.
        View view = inflater.inflate(R.layout.fragment_style, null);
        initViews(view);
        onSkinChanged();
        return view;
    }
}
