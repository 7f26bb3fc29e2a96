/*
 * Makes a view visible when an animation starts and invisible when it ends, so the view shows only
 * while the animation runs. Repeats change nothing.
 */
package com.fentedex.dogwhistle;

import android.view.View;
import android.view.animation.Animation;

class VisibilityAnimationListener implements Animation.AnimationListener {

	private final View view;
	final ActivityChoicePicker picker;

	VisibilityAnimationListener(ActivityChoicePicker picker, View v) {
		this.picker = picker;
		this.view = v;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.INVISIBLE);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		view.setVisibility(View.VISIBLE);

	}
}
