/*
 * When a scale-down animator ends, sets its target view's scale to exactly 0 on both axes, leaving
 * it fully shrunk; the animator must be an ObjectAnimator whose target is a View.
 */
package com.mivaro.mm.callshow.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

class ScaleDownAnimListener extends AnimatorListenerAdapter {
    final CallScreenView callView;

    ScaleDownAnimListener(CallScreenView callView) {
        this.callView = callView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ObjectAnimator objAnimator = (ObjectAnimator) animation;
        View animView = (View) objAnimator.getTarget();
        animView.setScaleX(0f);
        animView.setScaleY(0f);
    }
}
