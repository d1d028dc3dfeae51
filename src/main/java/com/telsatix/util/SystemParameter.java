/*
 * Loads a fixed set of display and system strings from the classpath resource /system.properties
 * into one shared instance, and keeps the raw Properties table for lookups by name. getInstance
 * creates the instance and calls load once under a class lock. load fills the static prop and
 * copies ten keys into fields through their setters. getParameter then reads any key from that
 * same static prop, so each later load call replaces the table that every instance's getParameter
 * sees.
 */
package com.telsatix.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SystemParameter {

	/**
	 * The leading slash makes getResourceAsStream resolve from the classpath root rather than from
	 * this class's package.
	 */
	private static final String RESOURCE_NAME = "/system.properties";

	private static final String LOGON_PAGE_CUSTOMER = "LogonPageCustomer";

	/**
	 * These empty-string defaults remain only when the resource is absent; a loaded file with a
	 * missing key sets the field to null instead.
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
	
	private static final String TOPMENUPRIVILEGE="TopMenuPrivilege";
	
	private String TopMenuPrivilege="";

	private static final String SYSTEMID="SystemId";
	private String SystemId="";
	
	public String getTopMenuPrivilege() {
		return TopMenuPrivilege;
	}

	public void setTopMenuPrivilege(String topMenuPrivilege) {
		TopMenuPrivilege = topMenuPrivilege;
	}

	/**
	 * Marked volatile so a thread passing the unlocked null check sees a fully loaded instance.
	 */
	private static volatile SystemParameter env = null;

	/**
	 * Static and shared by all instances; it is null until the first load call.
	 */
	private static Properties prop;

	public SystemParameter() throws IOException {
	}

	/**
	 * 单例模式获取SystemParameter实例
	 */
	public static SystemParameter getInstance() throws IOException {

		if (env == null) {
			synchronized (SystemParameter.class) {
				if (env == null) {
					// The instance is loaded before it is assigned to env, so no other thread can
					// obtain it with unset fields. If load throws, env stays null and the next
					// getInstance call tries again.
					SystemParameter instance = new SystemParameter();
					instance.load();
					env = instance;
				}
			}
		}
		return env;
	}

	public void load() throws IOException {

		// A fresh table is made on every call; if the resource is missing it stays empty and
		// getParameter returns null for every name.
		prop = new Properties();

		InputStream in = getClass().getResourceAsStream(RESOURCE_NAME);

		// When the resource is absent, the fields keep their current values, which are empty
		// strings on a new instance.
		if (in != null) {

			prop.load(in);

			// getProperty returns null for an absent key, so the matching field becomes null
			// rather than keeping its empty default.
			this.setCopyRight(prop.getProperty(COPY_RIGHT));

			this.setCopyRightEnglish(prop.getProperty(COPY_RIGHT_ENGLISH));

			this.setLogonBar(prop.getProperty(LOGON_BAR));

			this.setLogonPageCustomer(prop.getProperty(LOGON_PAGE_CUSTOMER));

			this.setLogonPageSystem(prop.getProperty(LOGON_PAGE_SYSTEM));

			this.setTechinalSupport(prop.getProperty(TECHINAL_SUPPORT));

			this.setLogonPageImage(prop.getProperty(LOGON_PAGE_IMAGE));

			this.setLogonBarAttach(prop.getProperty(LOGON_BAR_ATTACH));
			//是否显示顶部菜单，否则不展示
			this.setTopMenuPrivilege(prop.getProperty(TOPMENUPRIVILEGE));
			this.setSystemId(prop.getProperty(SYSTEMID));
		}
	}

	public String toString() {

		StringBuffer sb = new StringBuffer();

		sb.append(LOGON_PAGE_CUSTOMER + " = " + this.getLogonPageCustomer()
				+ "\n");

		sb.append(COPY_RIGHT + " = " + this.getCopyRight() + "\n");

		sb.append(LOGON_PAGE_SYSTEM + " = " + this.getLogonPageSystem() + "\n");

		sb.append(LOGON_BAR + " = " + this.getLogonBar() + "\n");

		sb.append(TECHINAL_SUPPORT + " = " + this.getTechinalSupport() + "\n");

		sb.append(LOGON_PAGE_IMAGE + " = " + this.getLogonPageImage() + "\n");

		sb.append(LOGON_BAR_ATTACH + " = " + this.getLogonBarAttach() + "\n");

		sb.append(TOPMENUPRIVILEGE + "=" + this.getTopMenuPrivilege() + "\n");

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
	 * 通过属性名获取属性值
	 */
	public String getParameter(String prmName) {
		// Needs a prior load, since before that prop is null and this call throws
		// NullPointerException. Keys other than the ten copied into fields can be read only here.
		return prop.getProperty(prmName);
	}
}
