package com.telsatix.co.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 * 
 */
public class DateUtil {

	/**
	 * Format a date with the given pattern, such as "yyyy-MM-dd HH:mm:ss".
	 * @param date
	 * @param pattern
	 * @return String, null for a null date
	 */
	public static String date2String(Date date, String pattern) {
		if (date == null) {
			return null;
		}
		// A new SimpleDateFormat is made per call because instances are not thread-safe. A bad
		// pattern throws IllegalArgumentException.
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Parse a "yyyy-MM-dd" date, with or without a time part after it.
	 * @param s
	 * @return java.sql.Date, null for a blank or unreadable string
	 */
	public static java.sql.Date string2SqlDate(String s) {
		if (StringUtil.isBlank(s)) {
			return null;
		}
		try {
			// parse reads only the leading date, so any time part after it is ignored. Parsing is
			// lenient, so an out-of-range month rolls over instead of failing.
			return new java.sql.Date(new SimpleDateFormat("yyyy-MM-dd").parse(s.trim()).getTime());
		} catch (ParseException e) {
			return null;
		}
	}
}
