/*
 * Helpers for request text and plain strings. One reads a request parameter, trims it and
 * reinterprets its characters as GBK. Others replace substrings or trim a value. getParameterGBK
 * goes through toGBK, so a missing parameter ends up as "".
 */
package com.zalneno.smartsso.util;

import javax.servlet.http.HttpServletRequest;

/**
 *
 * 字符处理工具类
 */
public class StringUtil {

	/**
	 *
	 * 获取GBK编码的请求参数值,不改变原请求参数值
	 * @param request HttpServletRequest 请求对象
	 * @param s 请求参数名称
	 * @return 请求参数值
	 */
	 public static String getParameterGBK(HttpServletRequest request,String s) {
               // A missing parameter becomes "". The value is trimmed before it is re-decoded.
               String mystr ="";
                     try{
                          String str=request.getParameter(s);
                             if(null != str){
                                mystr = str.trim();
                                }   else {
                                  mystr ="";
                                }
                   }catch(Exception e){
                           e.printStackTrace();
                   }
            return toGBK(mystr);
         }
	 /**
	  * 把ISO8859_1编码的字符串转换成GBK的字符串
	  * @param str 原字符串
	  * @return 转换后的字符串
	  */
	 public static String toGBK(String str) {
	   String gbStr = "";
	   if (str == null) {
	     str = "";
	   }
	   try {
	     // ISO8859_1 turns each char below 256 back into one byte, and those bytes are then
	     // decoded as GBK. Characters above 255 become '?' bytes first. If either step fails, the
	     // method returns "".
	     byte[] tempByte = str.getBytes("ISO8859_1");
	     gbStr = new String(tempByte, "GBK");
	   }
	   catch (Exception ex) {
	     ex.printStackTrace();
	   }
	   return gbStr;
	 }


	 /*
	  * Returns string s, with all occurrence of string o, in s replaced by string n.
	  */
	 public static String substituteAll(String s, String o, String n) {

	   if (s == null) {
	     return null;
	   }
		// String.replace swaps every literal occurrence, without regex. A null o or n throws
		// NullPointerException.
		return s.replace(o, n);
	 }

	 /**
	  * Replaces only the first occurrence: ("a-b-c", "-", "+") gives "a+b-c". An empty o is found
	  * at index 0, so n is inserted at the start.
	  */
	 public static String substituteOne(String s, String o, String n) {
	   if (s == null) {
	     return null;
	   }
	   int begin = s.indexOf(o);
	   if (begin == -1) {
	     return s;
	   }
	   int end = begin + o.length();
	   return new StringBuffer(s).replace(begin, end, n).toString();
	 }

 /**
  * Only trims the value and returns null for null. No charset conversion happens here.
  */
 public static String getGBK(String str){

                    if(str ==null)return null;
                    return str.trim();
                }

}
