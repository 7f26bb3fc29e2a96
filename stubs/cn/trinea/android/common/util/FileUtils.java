// Stand-in for the trinea Android common utilities (not served by any registry here).
package cn.trinea.android.common.util;

import java.io.File;

public class FileUtils {

	/**
	 * Deletes the file at path; true when nothing is left there.
	 */
	public static boolean deleteFile(String path) {
		File file = new File(path);
		return file.delete() || !file.exists();
	}
}
