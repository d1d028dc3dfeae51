/*
 * Shared constants for the sign-on web application: Chinese page titles and messages, log-entry
 * words, action paths, client protocol tokens and persistent class names. Each field is public
 * static final and set from a literal, so the compiler copies its value into every class that uses
 * it, and a changed value only takes effect once those classes are recompiled.
 */
package com.zalneno.smartsso.util;

/**
 * Many values are Chinese literals, so the source must be compiled with the encoding it was saved
 * in, or the text shown to users comes out garbled.
 */
public class Constants {
	//title constants
	public final static String SmartSSO_TITLE="单点登录系统机构树";
	public final static String TITLE_USER_MANAGER="用户信息管理";
	public final static String TITLE_APP_MANAGER="集成应用管理";
	public final static String TITLE_SESSION_MANAGER="登录信息管理";
	public final static String TITLE_MAPP_MANAGER="用户映射管理";
	public final static String TITLE_LOG_MANAGER="系统日志管理";
	//system infomation
	public final static String SYSTEM_USERS="系统用户数";
	public final static String SYSTEM_APPS="系统集成应用数";
	public final static String SYSTEM_VERSION="系统版本";
	public final static String SYSTEM_MEMORY="系统内存";
	public final static String SYSTEM_REGISTER="注册信息";
	public final static String SYSTEM_ENVIRON="Java环境信息";
	public final static String SYSTEM_VER="V1.3 build 07072510175";
	public final static String SYSTEM_REG="试用版";
	//Login Exception
	public final static String BAD_LOGIN_INFO="InvalidUser"; //登录失败，用户信息不正确
	/**
	 * Like BAD_LOGIN_INFO, this is an ASCII code word rather than display text, so any comparison
	 * against it must match exactly, including case.
	 */
	public final static String BAD_LOGIN_TICKER="InvalidLoginTicket"; //登录失败，无效ticket
	//服务名称常量
	public final static String LOGIN_SERVICE="com.zalneno.smartsso.service";
	//分页常量
	public final static int PageSize=15;
	//持久化类名常量
	public final static String SSO_USER="com.zalneno.smartsso.dao.persistent.SsoUser";
	/**
	 * Like SSO_USER, these are fully qualified class names held as plain strings, so moving or
	 * renaming a persistent class does not update them, and a stale name only fails when it is
	 * used at run time.
	 */
	public final static String SSO_LOG="com.zalneno.smartsso.dao.persistent.SsoLog";
	public final static String SSO_ORGAN="com.zalneno.smartsso.dao.persistent.SsoOrgan";
	public final static String SSO_APP="com.zalneno.smartsso.dao.persistent.SsoApp";
	public final static String SSO_USER_MAPPING="com.zalneno.smartsso.dao.persistent.SsoUserMapping";
	//错误信息常量
	public final static String USER_NOT_EXIST="输入的用户名不存在数据库中，请重新输入！";
	public final static String PARAM_NOT_EXIST="参数不能为空，请重新输入！";
	public final static String CHECK_RECORD="该记录已存在，请重新输入！";
	public final static String SSOUSER_NOT_EXIST="您输入的SSO用户名不存在,请重新输入!";
	public final static String APP_NOT_EXIST="您输入的应用名不存在,请重新输入!";
	//操作结果常量
	public final static String SAVE_SUCCESS="保存成功！";
	public final static String SAVE_FAIL="保存失败！";
	public final static String DEL_SUCCESS="删除成功！";
	public final static String DEL_FAIL="删除失败！";
	//用户相关常量
	public final static String USER_SUCCESS_FORWARD="/SmartSSO/user/UserManagerAction.shtml";
	public final static String USER_GENERAL_HOMEPAGE="/SmartSSO/homepage_general.jsp";
	public final static String USER_PASS_NOT_MATCH="您输入的原用户密码与现有密码不匹配！请重新输入！";
	public final static String USER_STOP_DEL="不能对系统管理员进行删除！";
	
	//机构相关常量
	public final static String ORG_NUM_EXIST="机构ID已存在，请重新输入！";
	/**
	 * Unlike the other forward values, this is a JavaScript statement, not a path: it sets the
	 * location of leftFrame in the parent window, so it only works when written into a script
	 * running in a page framed that way.
	 */
	public final static String ORG_SUCCESS_FORWARD="window.parent.leftFrame.location='/SmartSSO/user/ListOrgAction.shtml';";
	//集成应用常量
	public final static String APP_SUCCESS_FORWARD="/SmartSSO/app/ListAppAction.shtml";
	
	//用户映射常量
	public final static String MAPP_SUCCESS_FORWARD="/SmartSSO/mapping/ListMappingAction.shtml";
	//日志信息
	public final static String SYNC="同步";
	/**
	 * These log words carry no spaces or punctuation, so any text built from them gets none unless
	 * the caller adds it.
	 */
	public final static String ADD="添加";
	public final static String EDIT="修改";
	public final static String DEL="删除";
	public final static String EXIT="注销";
	public final static String MAPP_UNADD="未建立关联";
	public final static String TO="至";
	public final static String FROM="从";
	public final static String SUCCESS="成功";
	public final static String FAIL="失败";
	public final static String MAPPING_EVENT="映射信息";
	public final static String USER_EVENT="用户信息";
	public final static String USER_EVENT_PW="用户密码";
	public final static String APP_EVENT="信息";
	public final static String ORG_EVENT="机构信息";
	public final static String APP_SYSTEM="集成应用系统";
	//客户端通信协议常量
	public final static String ADD_ACTION="action=add";
	/**
	 * Each protocol value is a whole name=value pair with the parameter name action built in, so
	 * it can be appended straight to a query string.
	 */
	public final static String ADD_ORG_ACTION="action=addOrg";
	public final static String EDIT_ACTION="action=update";
	public final static String EDIT_ORG_ACTION="action=editOrg";
	public final static String DEL_ACTION="action=del";
	public final static String DEL_ORG_ACTION="action=delOrg";
	public final static String LOGOUT_ACTION="action=logout";
	/**
	 * A bare servlet name, with no leading slash or context path.
	 */
	public final static String CLIENT_SERVLET="SSOProxyServlet";
	public final static String RECEIVE_MARK="ReceiveSuccess";
	public final static String RECEIVE_SAVE_MARK="SaveOK";
	//Action路径常量
	public final static String LIST_USER_ACTION="/SmartSSO/user/UserManagerAction.shtml";
	/**
	 * These three repeat the values of USER_SUCCESS_FORWARD, APP_SUCCESS_FORWARD and
	 * MAPP_SUCCESS_FORWARD as separate literals, so a changed path must be made in both places to
	 * keep them equal.
	 */
	public final static String LIST_APP_ACTION="/SmartSSO/app/ListAppAction.shtml";
	public final static String LIST_MAPP_ACTION="/SmartSSO/mapping/ListMappingAction.shtml";
	/**
	 * Unlike the three list paths above, this one has no matching forward constant.
	 */
	public final static String LIST_LOG_ACTION="/SmartSSO/log/ListLogAction.shtml";
	//系统参数为空时的提示
	public final static String PROPERTY_PARAM_NULL="获取参数为空，请检查配置文件中的配置参数是否填写完整!";
	
}
