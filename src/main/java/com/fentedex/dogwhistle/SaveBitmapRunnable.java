/*
 * Writes a bitmap to the given URI and, only on success, sets the is_background_blured flag in
 * preferences. A failed write prints the stack trace and leaves the flag as it was.
 */
package com.fentedex.dogwhistle;

import android.graphics.Bitmap;
import android.net.Uri;

import com.fentedex.util.BitmapUtils;

import java.io.IOException;

class SaveBitmapRunnable implements Runnable {

	final MainActivity activity;
	private final Uri uri;
	private final Bitmap bitmap;

	SaveBitmapRunnable(MainActivity mainActivity, Uri uri, Bitmap bm) {
		activity = mainActivity;
		this.uri = uri;
		this.bitmap = bm;
	}

	@Override
	public void run() {
		try {
			BitmapUtils.saveBitmap(uri, bitmap);
			MainActivity.preferences.edit()
					.putBoolean(activity.getString(R.string.is_background_blured), true)
					.commit();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
