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
	public void onAnimationCancel(Animator arg0) {
		
	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		parent.handler.sendEmptyMessageDelayed(1, 2000);
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {
		
	}

	@Override
	public void onAnimationStart(Animator arg0) {
		parent.newStyleTipView.setVisibility(View.VISIBLE);
	}

}
