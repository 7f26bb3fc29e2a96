/*
 * Shows the pulse border only while its animation runs: it becomes visible on start and invisible
 * on end. INVISIBLE keeps its layout space, so the surrounding views do not shift.
 */
package com.fentedex.dogwhistle;

import android.view.View;
import android.view.animation.Animation;

class PulseAnimationListener implements Animation.AnimationListener {

	final MainActivity activity;

	PulseAnimationListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.pulseView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.pulseView.setVisibility(View.INVISIBLE);
	}
}
