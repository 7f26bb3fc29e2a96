package com.fentedex.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public final class CacheUtils {

	/**
	 * File Uri of name in the app's external files folder of the given type when external is
	 * asked for and storage is mounted, else in the cache folder.
	 */
	public static Uri getCacheUri(Context context, String type, String name,
			boolean external) {
		File folder;
		if (external
				&& Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
			folder = context.getExternalFilesDir(type);
		} else {
			folder = context.getCacheDir();
		}
		// Nothing is created here, so the Uri may name a file that does not exist yet.
		return Uri.fromFile(new File(folder, name));
	}
}
