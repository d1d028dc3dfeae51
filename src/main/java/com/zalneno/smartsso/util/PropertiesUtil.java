/*
 * Loads java.util.Properties from a file, from a classpath resource, or from a fixed configuration
 * file at the classpath root. Errors are caught, so callers get back an empty or partly filled
 * Properties instead of an exception. loadProperties and loadFromResource log failures through
 * log4j; getPropertyResource prints them to standard error. isUseThirdSystem and
 * getThirdPropertiesConfigFile both read the same file through getPropertyResource, and they read
 * it again on every call.
 */
package com.zalneno.smartsso.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 属性文件操作工具类
 *
 */
public class PropertiesUtil {
	private static final Logger logger = Logger
			.getLogger(PropertiesUtil.class);

	/**
	 * 把文件装载为属性, 不抛出异常. 出错时也返回空属性.
	 * @param file 属性文件
	 * @return 装载的属性
	 */
	public static Properties loadProperties(File file) {
		Properties props = new Properties();

		// A null or missing file returns empty properties without logging anything.
		if (null == file || !file.exists())
			return props;

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			props.load(fis);
		} catch (Exception e) {
			logger.error("erron on load file: " + file, e);
		} finally {
			// Closing in finally releases the stream even when load fails part way through.
			if (fis != null)
				try {
					fis.close();
				} catch (IOException e) {
					logger.error("erron on close file: " + file, e);
				}
		}

		return props;
	}
	/**
	 * 加载文件到Properties对象
	 * @param clazz 用于查找资源的类
	 * @param file 类路径根下的文件名
	 * @return 装载的属性
	 */
	 public static Properties getPropertyResource(Class clazz, String file){
        Properties dbProps = new Properties();
        try{
            // The leading "/" makes the name absolute from the classpath root instead of relative
            // to clazz's package. If the resource is missing, the stream is null and load throws,
            // which the catch turns into empty properties.
            InputStream is = clazz.getResourceAsStream("/" + file);
            dbProps.load(is);
        }
        catch(Exception e){
            System.err.println("==========Exception Load /db.properties file======>" + e);
            return dbProps;
        }
        return dbProps;
    }
	 /**
		 * 从jar或者类文件中读取属性文件, 不抛出异常. 出错时也返回空属性.
		 * @param clazz 用于查找资源的类
		 * @param resName 资源名称
		 * @return 装载的属性
		 */
		public static Properties loadFromResource(Class clazz, String resName) {
			Properties props = new Properties();

			// resName follows Class.getResource rules: it is relative to clazz's package unless it
			// starts with "/".
			URL resUrl = clazz.getResource(resName);
			if (null == resUrl) {
				logger.warn("resUrl=null! resName=" + resName);
				return props;
			}

			InputStream fis = null;
			try {
				// If opening fails, fis stays null. The load below then throws, that error is
				// caught and logged, and empty properties are returned.
				fis = resUrl.openStream();
			} catch (IOException e) {
				logger.error("erron on url.openStream(), url=" + resUrl, e);
			}

			try {
				props.load(fis);
			} catch (Exception e) {
				logger.error("erron on load resource: " + resName + ", url="
						+ resUrl, e);
			} finally {
				if (fis != null)
					try {
						fis.close();
					} catch (IOException e) {
						logger.error("erron on close resource: " + resName
								+ ", url=" + resUrl, e);
					}
			}
			return props;
		}


	 /**
	  * 是否使用第三方认证系统
	  *
	  */
	 public static boolean isUseThirdSystem(){
	         Properties proper = new Properties();
	         proper = getPropertyResource(PropertiesUtil.class,"thirduserauth-config.properties");
	         // Only the exact value "true" counts. "TRUE", "yes" or a missing key all give false.
	         if("true".equals(proper.getProperty("isUseThirdSys"))){
	        	 return true;
	         }
	         return false;
	 }

	 /**
	  * 获取thirduserauth-config.properties属性文件
	  * @return 装载的属性
	  */
	 public static Properties getThirdPropertiesConfigFile(){
	         return getPropertyResource(PropertiesUtil.class,"thirduserauth-config.properties");
	    }

	/**
	 *  测试方法
	 *
	 */
	 public static void main(){
		 // Prints whether the isUseThirdSys flag is enabled.
		 new PropertiesUtil();
		 System.out.println("====>"+PropertiesUtil.isUseThirdSystem());
	 }
}
