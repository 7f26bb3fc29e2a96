/*
 * Hides one wave view once its pulse animation ends.
 */
package com.fentedex.dogwhistle;

import android.view.View;
import android.view.animation.Animation;

class WhistleAnimationListener implements Animation.AnimationListener {
	final MainActivity activity;
	private View view;

	public WhistleAnimationListener(MainActivity mainActivity, View v, int index) {
		activity = mainActivity;
		view = v;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Clearing the animation before hiding removes whatever final transform it left on the
		// view.
		view.clearAnimation();
		view.setVisibility(View.INVISIBLE);
	}
}
