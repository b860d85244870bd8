/*
 * Drives the tip's slide-down. The tip becomes visible as the animation starts, and when it ends,
 * message 2 is queued on StyleFragment's handler to hide the tip 2000 ms later.
 */
package com.mivaro.mm.callshow.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * 提示显示的监听器，显示结束后延时隐藏提示
 */
class TipShowListener implements Animator.AnimatorListener {
    final StyleFragment fragment;

    TipShowListener(StyleFragment styleFragment) {
        fragment = styleFragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fragment.tipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // showTip removes any pending message 2 first, so only the latest tip's timer runs.
        fragment.handler.sendEmptyMessageDelayed(2, 2000);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        //不做处理
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        //不做处理
    }
}
