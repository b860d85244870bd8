/*
 * Finishes the tip's slide-up animation for StyleFragment. A completed hide sets the tip to GONE,
 * and a cancelled one parks it at -tipOffset, the same start position showTip uses.
 */
package com.mivaro.mm.callshow.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 隐藏提示的监听器
 */
class TipHideListener implements Animator.AnimatorListener {
    final StyleFragment fragment;

    TipHideListener(StyleFragment styleFragment) {
        fragment = styleFragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        //不做处理
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.tipView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancel comes from showTip, which cancels any running hide before starting a new show.
        ViewHelper.setTranslationY(fragment.tipView, -fragment.tipOffset);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        //不做处理
    }
}
