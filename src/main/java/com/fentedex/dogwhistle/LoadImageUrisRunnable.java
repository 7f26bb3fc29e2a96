/*
 * Reads the header and background picture URIs saved during splash start-up into croppedUris, then
 * posts message 7 so the handler applies them.
 */
package com.fentedex.dogwhistle;

import android.net.Uri;

class LoadImageUrisRunnable implements Runnable {

	final MainActivity activity;

	LoadImageUrisRunnable(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void run() {
		// Index 1 holds the header URI and index 0 the background, matching how message 7 uses
		// them.
		activity.croppedUris[1] = Uri
				.parse(MainActivity.preferences.getString(
						activity.getString(R.string.main_pref_key_header_path),
						""));
		activity.croppedUris[0] = Uri
				.parse(MainActivity.preferences.getString(
						activity.getString(R.string.main_pref_key_background_path),
						""));
		activity.handler.sendEmptyMessage(7);
	}
}
