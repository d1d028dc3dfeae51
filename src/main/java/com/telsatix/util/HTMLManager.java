/*
 * Reads text files from the directory named by the SystemHTMLPath property and caches that
 * directory after the first lookup.
 */
package com.telsatix.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class HTMLManager {
    private static boolean reset = false;
    private static String systemhtmlpath = null;

    private static String getPath() {
        // The cached path is reread when it is unset or empty, or once reset is set; reset is
        // never cleared, so after setRESET every call rereads the property.
        if (reset || systemhtmlpath == null || systemhtmlpath.equalsIgnoreCase("")) {
            systemhtmlpath = PropertyManager.getProperty("SystemHTMLPath");
        }
        return systemhtmlpath;
    }

    public static String getPath(String path) {
        return PropertyManager.getProperty(path);
    }

	/**
	 * 函数功能: 从系统HTML目录中读取指定文件的内容
	 * @return String
	 *
	 */
	public static String readHTMLFile(String filename) {
		String rtn = new String();
		try {
		BufferedReader in = new BufferedReader(new FileReader(getPath()+"/"+filename ));
		String s;
		while ((s = in.readLine()) != null) rtn +=(s+"\n");
		in.close();
		return rtn;
		} catch(FileNotFoundException fnfe) {
			System.out.println(fnfe.toString());
		} catch(IOException ioe) {
			System.out.println(ioe.toString());
		}
		return rtn;
	}

    public void setRESET(){
        // Sets the static flag, so it changes the behaviour for all callers, not just this
        // instance.
        this.reset = true;
    }


}
