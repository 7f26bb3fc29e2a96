/*
 * Runs once after the main layout is first laid out. It records the header and background sizes on
 * the activity, then starts the pulse and loads, places and draws the choices, in that order.
 */
package com.fentedex.dogwhistle;

import android.view.ViewTreeObserver;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MainActivity activity;

	LayoutSizeListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onGlobalLayout() {
		long duration = System.currentTimeMillis() - activity.startTime;
		LogUtils.i("setOnLayoutFinishedListenner" + duration);
		activity.headerWidth = activity.headerLayout.getWidth();
		activity.headerHeight = activity.headerLayout.getHeight();
		activity.backgroundWidth = activity.backgroundView.getWidth();
		activity.backgroundHeight = activity.backgroundView.getHeight();
		// A database error is only printed, so the sizes stay recorded even if the choices fail to
		// load.
		try {
			activity.startPulseAnimation();
			activity.loadChoices();
			activity.placeChoices();
			activity.updateChoiceIcon();
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Removing itself stops later layout passes from repeating this work, and it is removed
		// even when loading throws.
		activity.choiceImage.getViewTreeObserver().removeGlobalOnLayoutListener(
				this);
	}
}
