/*
 * Caches the resources, two dimensions, a database handle with transactions enabled and the audio
 * service on the activity, then posts message 8 to show the waves.
 */
package com.fentedex.dogwhistle;

import android.content.Context;
import android.media.AudioManager;

import com.lidroid.xutils.DbUtils;

class ResourceInitRunnable implements Runnable {
	final MainActivity activity;

	ResourceInitRunnable(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void run() {
		activity.resources = activity.getResources();
		// getDimensionPixelSize rounds to whole pixels, while choiceSize keeps the fractional
		// value from getDimension.
		activity.bottomMargin = activity.resources
				.getDimensionPixelSize(R.dimen.main_whistle_margin_bottom);
		activity.choiceSize = activity.resources
				.getDimension(R.dimen.main_whistle_choices_center_room);
		activity.dbUtils = DbUtils.create(activity.getApplicationContext());
		activity.dbUtils.configAllowTransaction(true);
		activity.audioManager = (AudioManager) activity
				.getSystemService(Context.AUDIO_SERVICE);
		activity.handler.sendEmptyMessage(8);
	}
}
