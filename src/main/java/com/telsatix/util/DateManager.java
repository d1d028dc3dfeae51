/*
 * Gives the current date as a java.sql.Date or as text, and cuts the current timestamp text to a
 * chosen length.
 */
package com.telsatix.util;

import java.sql.Date;
import java.sql.Timestamp;

public class DateManager {

	/**
	 * 函数功能描述: 获取系统当前的日期
	 */
	public static Date getCurrentDate() {
		return new Date(System.currentTimeMillis());
	}

	/**
	 * 函数功能描述: 获取系统当前的日期，字符串型
	 */
	public static String getCurrentDateToString() {
                Date date = new Date(System.currentTimeMillis() );
                return date.toString();
	}

	/**
	 * Timestamp text has the form yyyy-mm-dd hh:mm:ss.f..., so length 10 gives the date and 19
	 * adds the time to seconds; a length past the end of the text throws.
	 */
	public static String getLocalDate(int length) {
		String localtime = new String("");

		Timestamp ts = new Timestamp(System.currentTimeMillis());
		String temp = ts.toString();
		localtime = temp.substring(0, length);

		return localtime;
	}
	
	public static void main(String [] args) throws Exception{
		String str=DateManager.getLocalDate(10);
		System.out.println("time="+str);
	}
}
