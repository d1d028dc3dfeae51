package com.telsatix.co.util;

/**
 * 字符串工具类
 * 
 */
public class StringUtil {

	/**
	 * Is the string null, empty or only white space.
	 * @param s
	 * @return boolean
	 */
	public static boolean isBlank(String s) {
		// trim() strips only characters up to U+0020, so a string of non-breaking spaces is not
		// blank.
		return s == null || s.trim().length() == 0;
	}
}
