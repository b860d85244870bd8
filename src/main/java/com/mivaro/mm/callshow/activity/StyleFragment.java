/*
 * Hosts a four-tab pager of style pages under a skin-colored tab strip, and routes picked-image
 * and crop results to the matching page fragment if it exists and is visible. It also shows a
 * short tip banner. showTip slides tipView down, TipShowListener then queues message 2 on
 * TipDelayHandler for 2000 ms later, and hideTip slides it back up, with TipHideListener handling
 * the end. The page fields are set in StylePagerAdapter.getItem and cleared in its destroyItem.
 */
package com.mivaro.mm.callshow.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.mivaro.mm.callshow.BaseFragment;
import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.core.skin.SkinTheme;
import com.mivaro.mm.callshow.util.Logger;
import com.mivaro.mm.callshow.view.ViewPagerTabStrip;

public class StyleFragment extends BaseFragment {

    private ViewPagerTabStrip tabStrip;
    private ViewPager viewPager;

    /**
     * The array length sets the page count in StylePagerAdapter. Index order must match the
     * position branches there: 0 background, 1 answer, 2 head photo, 3 text.
     */
    String[] tabTitles = new String[]{
            "背景",
            "接听",
            "头像",
            "文字"
    };

    /**
     * 当前存在的子页面实例，页面销毁时置空
     */
    MmengBgFragment bgFragment;
    HeadPhotoFragment headFragment;
    FamousTextFragment textFragment;


    private void initViews(View view) {
        // tipOffset is the distance above its resting place where the tip starts in showTip. It is
        // also where the tip is put back when a hide is cancelled.
        tipOffset = getResources().getDimensionPixelSize(R.dimen.fourty);
        tipView = (TextView) view.findViewById(R.id.new_style_tip_view);
        tabStrip = (ViewPagerTabStrip) view.findViewById(R.id.style_tab_stip);
        viewPager = (ViewPager) view.findViewById(R.id.style_viewpager);
        // A limit of 4 covers all four pages, so moving between tabs does not destroy them and the
        // page fields stay set.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new StylePagerAdapter(this, getChildFragmentManager()));
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_style, null);
        initViews(view);
        // onSkinChanged reads tabStrip, so it must run after initViews has found the views.
        onSkinChanged();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. A result whose target page field is null or
        // whose page is not visible is dropped.
        if (resultCode == Activity.RESULT_OK) {
            // Codes 102 and 103 hand over a picked image. Codes 104 and 105 add a locally made
            // background or photo to its list, and 106 refreshes the text page's edit field.
            if (requestCode == 102) {
                //背景
                if (bgFragment != null && bgFragment.isVisible()) {
                    bgFragment.handlePickedImage(data);
                }
            } else if (requestCode == 103) {
                //头像
                if (headFragment != null && headFragment.isVisible()) {
                    headFragment.onPickedImage(data);
                }
            } else if (requestCode == 104) {
                //背景裁剪完成
                if (bgFragment != null && bgFragment.isVisible()) {
                    bgFragment.addLocalBg();
                }
            } else if (requestCode == 105) {
                //头像
                if (headFragment != null && headFragment.isVisible()) {
                    headFragment.addLocalPhotoToList();
                }
            } else if (requestCode == 106){
                //名人语
                if (textFragment != null && textFragment.isVisible()){
                    textFragment.refreshEditText();
                }
            }
        }
    }

    /**
     * These are kept as fields so showTip can cancel a running hide before starting a new show.
     */
    private ObjectAnimator showAnimator, hideAnimator;
    TextView tipView;

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        SkinTheme skinTheme = MmengApplication.getInstance().getSkin();
        // The tab indicator and the underline both take the skin's accent color.
        tabStrip.setIndicatorColor(skinTheme.accentColor);
        tabStrip.setUnderlineColor(skinTheme.accentColor);
    }

    int tipOffset = 0;
    /**
     * Message 2 on this handler triggers hideTip. showTip removes any pending message 2 so a new
     * tip is not cut short by an older timer.
     */
    Handler handler = new TipDelayHandler(this); //隐藏

    public void showTip(int index, String text) {
        // index is a page index from 0 to 3. Tips for other pages are ignored.
        if (index == viewPager.getCurrentItem()) {
            //只有当前的标签才会提示
            handler.removeMessages(2);
            if (hideAnimator != null) {
                hideAnimator.cancel();
            }
            tipView.setText(text);
            // The tip is first placed tipOffset pixels above its resting place, then slides down
            // to 0 over 300 ms.
            ViewHelper.setTranslationY(tipView, -tipOffset);
            Logger.logDebugWithTag("MmengStyleFragment", "The height:" + tipView.getHeight());
            Logger.logDebugWithTag("MmengStyleFragment", "The TranslationY:" + tipView.getTranslationY());
            showAnimator =
                    ObjectAnimator.ofFloat(tipView, "TranslationY", -tipOffset, 0);
            showAnimator.setDuration(300);
            showAnimator.setInterpolator(new AccelerateInterpolator());
            showAnimator.addListener(new TipShowListener(this));
            showAnimator.start();
        }
    }


    /**
     * 样式新建提示隐藏
     */
    final void hideTip() {
        // Called from TipDelayHandler when message 2 arrives. The hide starts from the current
        // offset, so it can begin mid-slide, and it ends at minus the view's height rather than at
        // -tipOffset.
        hideAnimator =
                ObjectAnimator.ofFloat(tipView, "TranslationY",
                        tipView.getTranslationY(), -tipView.getHeight());
        hideAnimator.setDuration(300);
        hideAnimator.setInterpolator(new AccelerateInterpolator());
        hideAnimator.addListener(new TipHideListener(this));
        hideAnimator.start();
    }


}
