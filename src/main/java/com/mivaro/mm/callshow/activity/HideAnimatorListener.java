/*
 * Ends the slide-out of StyleFragment2's new-style tip view.
 */
package com.mivaro.mm.callshow.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.view.ViewHelper;

class HideAnimatorListener implements AnimatorListener {
	final StyleFragment2 parent;
	
	HideAnimatorListener(StyleFragment2 parent){
		this.parent = parent;
	}
	@Override
	public void onAnimationCancel(Animator animation) {
		// An interrupted slide-out is snapped to the fully hidden offset of minus tipHeight, so
		// the view is not left half visible.
		ViewHelper.setTranslationY(parent.newStyleTipView, -parent.tipHeight);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Hides the tip once fully off screen, so the view no longer takes part in layout.
		parent.newStyleTipView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}

	@Override
	public void onAnimationStart(Animator animation) {
		
	}

}
