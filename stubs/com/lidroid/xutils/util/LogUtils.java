// Stand-in for xUtils (not served by any registry here): info logging to logcat.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	public static void i(String message) {
		Log.i("LogUtils", message);
	}
}
