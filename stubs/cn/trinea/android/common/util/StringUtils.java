// Stand-in for the trinea Android common utilities (not served by any registry here).
package cn.trinea.android.common.util;

public class StringUtils {

	/**
	 * True for null and for strings of white space only.
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
