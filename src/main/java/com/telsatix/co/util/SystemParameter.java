/*
 * Holds system settings read from a properties file on the classpath. getInstance creates the
 * shared instance and calls load. load fills the named display fields through their setters and
 * keeps the whole Properties object in a static field, so getParameter can return any other key by
 * name. The getters then just return what load stored.
 */
package com.telsatix.co.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * System Params,Singleton 系统参数单例类
 * 
 */
public class SystemParameter {

	/**
	 * The leading slash makes getResourceAsStream resolve from the classpath root rather than from
	 * this class's package.
	 */
	private static final String RESOURCE_NAME = "/system.properties";

	// 本地化资源文件的prameter的key
	
	private static final String LOGON_PAGE_CUSTOMER = "LogonPageCustomer";
	/**
	 * Each field starts as an empty string, but load overwrites it with null when its key is
	 * absent from the file.
	 */
	private String logonPageCustomer = "";
	private static final String LOGON_PAGE_SYSTEM = "LogonPageSystem";
	private String logonPageSystem = "";
	private static final String COPY_RIGHT = "CopyRight";
	private String copyRight = "";
	private static final String COPY_RIGHT_ENGLISH = "CopyRightEnglish";
	private String copyRightEnglish = "";
	private static final String TECHINAL_SUPPORT = "TechinalSupport";
	private String techinalSupport = "";
	private static final String LOGON_BAR = "LogonBar";
	private String logonBar = "";
	private static final String LOGON_PAGE_IMAGE = "LogonPageImage";
	private String logonPageImage = "";
	private static final String LOGON_BAR_ATTACH = "LogonBarAttach";
	private String logonBarAttach = "";
	private static final String TOPMENUPRIVILEGE = "TopMenuPrivilege";
	private String TopMenuPrivilege = "";
	
	private static final String SYSTEMID = "SystemId";
	private String SystemId = "";
	

	public String getTopMenuPrivilege() {
		return TopMenuPrivilege;
	}
	public void setTopMenuPrivilege(String topMenuPrivilege) {
		TopMenuPrivilege = topMenuPrivilege;
	}
	private static SystemParameter env;

	/**
	 * Static and replaced on each load. getParameter reads it directly, so it stays null until
	 * load has run at least once.
	 */
	private static Properties prop;

	public static SystemParameter getInstance() {
		// The first call builds and loads the instance; later calls return it unchanged.
		if (env == null)
			synchronized (SystemParameter.class) {
				env = new SystemParameter();
				try {
					env.load();
				} catch (IOException e) {
					// A read failure is only printed, and the instance is still returned with
					// whatever values were set before the error.
					e.printStackTrace();
				}
			}
		return env;
	}

	/**
	 * 读取properties输出到内存中
	 * 
	 * @throws IOException
	 */
	public void load() throws IOException {
		prop = new Properties();
		InputStream in = this.getClass().getResourceAsStream(RESOURCE_NAME);
		// When the file is missing, prop stays empty and every field keeps its current value, so
		// getParameter then returns null for every key.
		if (in != null) {
			prop.load(in);
			setCopyRight(prop.getProperty(COPY_RIGHT));
			setCopyRightEnglish(prop.getProperty(COPY_RIGHT_ENGLISH));
			setLogonBar(prop.getProperty(LOGON_BAR));
			setLogonPageCustomer(prop.getProperty(LOGON_PAGE_CUSTOMER));
			setLogonPageSystem(prop.getProperty(LOGON_PAGE_SYSTEM));
			setTechinalSupport(prop.getProperty(TECHINAL_SUPPORT));
			setLogonPageImage(prop.getProperty(LOGON_PAGE_IMAGE));
			setLogonBarAttach(prop.getProperty(LOGON_BAR_ATTACH));
			setTopMenuPrivilege(prop.getProperty(TOPMENUPRIVILEGE));
			setSystemId(prop.getProperty(SYSTEMID));
		}
	}

	/**
	 * 系统参数列表
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(LOGON_PAGE_CUSTOMER + " = " + getLogonPageCustomer() + "\n");
		sb.append(COPY_RIGHT + " = " + getCopyRight() + "\n");
		sb.append(LOGON_PAGE_SYSTEM + " = " + getLogonPageSystem() + "\n");
		sb.append(LOGON_BAR + " = " + getLogonBar() + "\n");
		sb.append(TECHINAL_SUPPORT + " = " + getTechinalSupport() + "\n");
		sb.append(LOGON_PAGE_IMAGE + " = " + getLogonPageImage() + "\n");
		sb.append(LOGON_BAR_ATTACH + " = " + getLogonBarAttach() + "\n");
		sb.append(TOPMENUPRIVILEGE + "=" + getTopMenuPrivilege() + "\n");
		return sb.toString();
	}
	
	
	public String getCopyRight() {
		return copyRight;
	}

	public void setCopyRight(String copyRight) {
		this.copyRight = copyRight;
	}

	public String getLogonBar() {
		return logonBar;
	}

	public void setLogonBar(String logonBar) {
		this.logonBar = logonBar;
	}

	public String getLogonPageCustomer() {
		return logonPageCustomer;
	}

	public void setLogonPageCustomer(String logonPageCustomer) {
		this.logonPageCustomer = logonPageCustomer;
	}

	public String getLogonPageSystem() {
		return logonPageSystem;
	}

	public void setLogonPageSystem(String logonPageSystem) {
		this.logonPageSystem = logonPageSystem;
	}

	public String getTechinalSupport() {
		return techinalSupport;
	}

	public void setTechinalSupport(String techinalSupport) {
		this.techinalSupport = techinalSupport;
	}

	public String getCopyRightEnglish() {
		return copyRightEnglish;
	}

	public void setCopyRightEnglish(String copyRightEnglish) {
		this.copyRightEnglish = copyRightEnglish;
	}

	public String getLogonBarAttach() {
		return logonBarAttach;
	}

	public void setLogonBarAttach(String logonBarAttach) {
		this.logonBarAttach = logonBarAttach;
	}

	public String getLogonPageImage() {
		return logonPageImage;
	}

	public void setLogonPageImage(String logonPageImage) {
		this.logonPageImage = logonPageImage;
	}

	public String getSystemId() {
		return SystemId;
	}

	public void setSystemId(String systemId) {
		SystemId = systemId;
	}
	
	/**
	 * Returns the raw value for any key in the file, such as ServiceLocator read by the SSO
	 * service factory, or null when the key is absent.
	 */
	public String getParameter(String prmName)
	{
		return prop.getProperty(prmName);
	}
}
