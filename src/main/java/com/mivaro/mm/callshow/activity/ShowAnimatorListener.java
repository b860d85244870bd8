/*
 * Drives the slide-in of StyleFragment2's new-style tip view.
 */
package com.mivaro.mm.callshow.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class ShowAnimatorListener implements AnimatorListener {

	final StyleFragment2 parent;
	
	ShowAnimatorListener(StyleFragment2 parent){
		this.parent = parent;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Sends message 1 to the parent's handler 2000 ms after the slide-in ends; the handler
		// decides what that message does.
		parent.handler.sendEmptyMessageDelayed(1, 2000);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// The view is made visible at the start, so it is seen throughout the slide-in.
		parent.newStyleTipView.setVisibility(View.VISIBLE);
	}

}
