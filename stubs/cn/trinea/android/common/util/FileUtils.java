// Stand-in for the trinea Android common utilities (not served by any registry here).
package cn.trinea.android.common.util;

import java.io.File;

public class FileUtils {

	/**
	 * Deletes the file, or the folder with all it holds; true when nothing is left at path.
	 */
	public static boolean deleteFile(String path) {
		File file = new File(path);
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child.getPath());
			}
		}
		return file.delete() || !file.exists();
	}
}
