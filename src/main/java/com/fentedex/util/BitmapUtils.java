package com.fentedex.util;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils {

	/**
	 * Writes bitmap as a JPEG over the file that the file Uri names.
	 */
	public static void saveBitmap(Uri uri, Bitmap bitmap) throws IOException {
		// Only file Uris work here, because getPath is used as a filesystem path.
		FileOutputStream out = new FileOutputStream(uri.getPath());
		try {
			// Quality is 90 of 100. The stream is closed even if compress throws.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
	}
}
