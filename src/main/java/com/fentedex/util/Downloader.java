/*
 * Copies the body of a URL to update.apk, in the external downloads folder or in the cache folder
 * when storage is not mounted, and then opens that file as a package archive. download sets the
 * URL and target and clears the cancel flag before starting the thread. cancelDownload may run on
 * any thread: it raises the flag that the copy loop checks between reads, and it deletes the file.
 */
package com.fentedex.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches a newer APK into the app's storage on a background thread, then hands it to the
 * package installer.
 */
public class Downloader implements Runnable {

	private final Context context;
	private String url;
	private File file;
	/**
	 * Volatile, so a cancel raised on another thread is seen by the copy loop.
	 */
	private volatile boolean cancelled;

	public Downloader(Context context) {
		this.context = context;
	}

	public void download(String url) {
		this.url = url;
		file = new File(CacheUtils.getCacheUri(context,
				Environment.DIRECTORY_DOWNLOADS, "update.apk", true).getPath());
		cancelled = false;
		new Thread(this).start();
	}

	/**
	 * Stops a running download and deletes what it has written.
	 */
	public void cancelDownload() {
		cancelled = true;
		if (file != null) {
			file.delete();
		}
	}

	@Override
	public void run() {
		try {
			InputStream in = new URL(url).openStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			// The flag is checked before each 8192-byte read, so a cancel stops the copy after at
			// most one more buffer.
			while (!cancelled && (count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
			if (cancelled) {
				file.delete();
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			// The context may not be an activity, and starting an activity from outside one needs
			// a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (IOException e) {
			file.delete();
			e.printStackTrace();
		}
	}
}
