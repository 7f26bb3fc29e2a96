/*
 * Runs the splash screen's start-up work: it opens the database, seeds choices when the Choice
 * table does not exist, and saves cache URIs for the header and background pictures in
 * preferences. Whether or not the database step throws, it posts message 0 to the splash handler,
 * delayed so the splash stays up for splashDuration counted from startTime.
 */
package com.fentedex.dogwhistle;

import android.net.Uri;
import android.os.Environment;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.fentedex.dogwhistle.domain.Choice;
import com.fentedex.util.CacheUtils;

class DatabaseInitTask implements Runnable {
	final ActivitySplash activity;

	DatabaseInitTask(ActivitySplash activitySplash) {
		activity = activitySplash;
	}

	/**
	 * Writes the two cache URIs under the preference keys that LoadImageUrisRunnable later reads
	 * back on the main screen.
	 */
	private void savePicturePaths() {
		Uri headerUri = CacheUtils.getCacheUri(
				activity.getApplicationContext(),
				Environment.DIRECTORY_PICTURES, "header.jpg",
				true);
		Uri backgroundUri = CacheUtils.getCacheUri(
				activity.getApplicationContext(),
				Environment.DIRECTORY_PICTURES,
				"background.jpg", true);
		ActivitySplash.preferences
				.edit()
				.putString(
						activity.getString(R.string.main_pref_key_header_path),
						headerUri.toString())
				.putString(
						activity.getString(R.string.main_pref_key_background_path),
						backgroundUri.toString()).commit();
	}

	@Override
	public void run() {
		long end = 0;

		try {
			activity.dbUtils = DbUtils.create(activity);

			if (!activity.dbUtils.tableIsExist(Choice.class)) {
				activity.seedChoices();
			}
			savePicturePaths();
			// With splashDuration 2000 and 600 ms elapsed since startTime, the delay is 1400 ms,
			// and a negative delay is delivered at once.
			end = System.currentTimeMillis();
			// leave the splash screen once its remaining display time has passed
			activity.splashHandler.sendEmptyMessageDelayed(0,
					activity.splashDuration - end + activity.startTime);
		} catch (DbException e) {
			// A database error skips seeding and saving the paths, but the splash still ends on
			// the same schedule.
			end = System.currentTimeMillis();
			activity.splashHandler.sendEmptyMessageDelayed(0,
					activity.splashDuration - end + activity.startTime);
		}
	}
}
