/*
 * Shared constants: Y/N and Chinese yes/no flags, the "1"/"0" and OK/ERROR status strings, two
 * stock-change labels, the login page paths and the number 3.
 */
package com.telsatix.util;

public final class Constant {
	public static final String COMMON_YES = "Y";

	public static final String COMMON_NO = "N";

	public static final String COMMON_CH_YES = "是";

	public static final String COMMON_CH_NO = "否";
	
	public static final String COMMON_CH_ZHENGLI = "整理";
	
	public static final String COMMON_EN_ZHENGLI = "a";
	
	public static final String COMMON_STR_ONE = "1";
	
	public static final String COMMON_STR_ZERO = "0";

	public static final String STOCK_CH_SUNHAO = "损耗";
	
	public static final String STOCK_CH_YINGYU = "盈余";

	public static final String COMMON_STR_OK = "OK";

	public static final String COMMON_STR_ERROR = "ERROR";
	
	/**
	 * The three login paths reach the same page from different bases: one directory up into urop,
	 * the page alone, and urop below the current directory.
	 */
	public static final String INDEX_URL = "../urop/login.jsp";
	
	public static final String INDEX_PAGE="login.jsp";
	
	public static final String LOGIN_URL = "urop/login.jsp";
	
	public static final int MATH_THREE = 3;
}
