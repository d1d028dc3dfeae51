/*
 * Guards request paths: it sets the request encoding, lets paths matching exempt patterns through,
 * and redirects requests without a "userid" session attribute to the login page. It then records
 * the session id for OnlineUserBinder, and root users pass unchecked. For other users the URL is
 * reduced to the model URL it belongs to and stripped of its trailing modelid part. If that is a
 * registered model URL it must be among the session's granted models, or the request goes to the
 * error page. Non-model URLs pass through.
 */
package com.telsatix.co.web;

import com.telsatix.co.client.SmcServiceFactory;
import com.telsatix.co.content.ModelContent;
import com.telsatix.co.service.AdminSystemService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 基于Session的过滤器,判断用户是否登录并进行权限过滤。
 * 
 */

public final class SessionFilter implements Filter {
	
	private static Log log = LogFactory.getLog(SessionFilter.class);

	private String encoding; //request编码

	private String loginPath; //登录页地址
	
	private String authPath; //权限配置页地址
	
	private String errorPath; //出错页地址

	/**
	 * Compiled in init; a path is exempt only if one pattern matches it completely.
	 */
	private List exceptors = null; //缺省不过滤的页面集合

	/**
	 * The default matches "?modelid=" or "&modelid="; its lazy group matches nothing, so only the
	 * start position of a match is used.
	 */
	private Pattern tailre = null; //URL去尾匹配式

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {

		HttpServletRequest req = (HttpServletRequest) request;
		HttpServletResponse res = (HttpServletResponse) response;

		this.setRequestCharacterEncoding(req);
		// Cleared before any early return so exempt or anonymous requests on a reused thread never
		// see an earlier request's session.
		OnlineUserBinder.setCurrentSessionId(null); //不沿用本线程上一请求的会话

		String path = req.getServletPath();
		
		if (path == null || "".equals(path) || isExceptPage(path)) {
			chain.doFilter(request, response);
			return;
		}
		
		if(req.getSession().getAttribute("userid") == null) {
			System.out.println("User not log on or usersession is timeout! Redirect to login page...");
			res.sendRedirect(req.getContextPath()+loginPath);
			return;
		}

		// Set only after the login check, so getCurrentOnlineUser returns null for anonymous
		// requests.
		OnlineUserBinder.setCurrentSessionId(req.getSession().getId());
		
		String userid = (String)req.getSession().getAttribute("userid");
		AdminSystemService asSrv = SmcServiceFactory.getAdminSystemService();
		if(asSrv.isUserRoot(userid)){
			chain.doFilter(request, response);
			return;
		}

		String url = req.getServletPath();
		if(req.getQueryString() != null) url += "?"+req.getQueryString();
		// Example: "/a.do?x=1&y=2" with models "/a.do" and "/a.do?x=1" becomes "/a.do?x=1", the
		// longest matching model URL.
		url = this.getModelURL(url); //带其他参数的模型链接归为该模型链接
		
		//对目标URL二次处理
		url = this.getOriginalURL(url);
		System.out.println("Request url : "+url);
		
		//判断当前用户是否有权访问请求的链接
		//如果是模型链接则继续判断，如果非模型链接则默认放行
		if(SmcServiceFactory.getModelService().existsModelByProperty("modelurl",url)){
			boolean granted = false;
			// Expects this session attribute to hold ModelContent objects; access is granted only
			// on an exact string match with one MODELURL.
			List grantmodels = (List)req.getSession().getAttribute("grantmodels");
			for (int i=0; i<grantmodels.size(); i++) {
				ModelContent model = (ModelContent)grantmodels.get(i);
				if(url.equals(model.getMODELURL())){
					granted = true; break;
				}
			}
			if(granted){
				chain.doFilter(request, response);
				return;
			}else{
				res.sendRedirect(req.getContextPath()+errorPath);
				return;
			}
		}

		chain.doFilter(request, response);

	}

	public void init(FilterConfig fc) throws ServletException {
		
		this.encoding = fc.getInitParameter("encoding");

		this.loginPath = fc.getInitParameter("loginPath");
		
		this.authPath = fc.getInitParameter("authPath");
		
		this.errorPath = fc.getInitParameter("errorPath");
		
		if(fc.getInitParameter("urltail") == null){
			this.tailre = Pattern.compile("[\\?&]modelid=(.*?)");
		}else{
			this.tailre = Pattern.compile(fc.getInitParameter("urltail"));
		}

		exceptors = new ArrayList();
		Enumeration prmNames = fc.getInitParameterNames();

		while (prmNames.hasMoreElements()) {
			String prmname = (String) prmNames.nextElement();
			// The login, authorization and error page values are also treated as exempt, so they
			// are regular expressions matched against the servlet path, as is every parameter
			// whose name starts with "exceptPath".
			if (prmname.startsWith("exceptPath") || prmname.equals("loginPath")
					|| prmname.equals("authPath") || prmname.equals("errorPath")) {
				Pattern re = Pattern.compile(fc.getInitParameter(prmname));
				exceptors.add(re);
			}
		}

	}

	public void destroy() {

	}

	/**
	 * 判断是否为不过滤的页面
	 * 
	 * @param path
	 * @return
	 */
	private boolean isExceptPage(String path) {
		for (int i = 0; i < exceptors.size(); i++) {
			Pattern re = (Pattern) exceptors.get(i);
			Matcher mtch = re.matcher(path);
			if (mtch.matches())
				return true;
		}
		return false;
	}

	/**
	 * 获取origional URL
	 * @param url
	 * @return
	 */
	private String getOriginalURL(String url){
		Matcher mtch = tailre.matcher(url);
		int start = -1;
		while(mtch.find()) start = mtch.start();
		if(start < 0) return url;
		return url.substring(0, start);
	}

	/**
	 * 获取请求链接所属的模型链接: 路径相同且请求带有其全部参数的模型链接中最长的一个, 没有则原样返回
	 * @param url
	 * @return
	 */
	private String getModelURL(String url){
		String modelurl = null;
		List models = SmcServiceFactory.getModelService().getAllModelList();
		for(int i=0; i<models.size(); i++){
			String murl = ((ModelContent)models.get(i)).getMODELURL();
			// On equal lengths the model listed first is kept.
			if(isModelURL(url, murl) && (modelurl == null || murl.length() > modelurl.length())) modelurl = murl;
		}
		return modelurl == null ? url : modelurl;
	}

	/**
	 * 判断请求链接是否属于该模型链接: 路径相同, 且带有模型链接的全部参数
	 * @param url
	 * @param modelurl
	 * @return
	 */
	public static boolean isModelURL(String url, String modelurl){
		if(modelurl == null) return false;
		// Splits at the first "?" only; a model URL without a query matches any query on the same
		// path, otherwise each "&"-separated pair of the model must appear verbatim in the
		// request, in any order.
		String[] u = url.split("[?]", 2), m = modelurl.split("[?]", 2);
		return u[0].equals(m[0]) && (m.length == 1 || u.length == 2
				&& Arrays.asList(u[1].split("&")).containsAll(Arrays.asList(m[1].split("&"))));
	}

	/**
	 * 设置request 字符集
	 * 
	 * @param request
	 */
	private void setRequestCharacterEncoding(ServletRequest request) {
		// A charset already set on the request is left alone.
		if (request.getCharacterEncoding() == null && encoding != null) {
			try {
				request.setCharacterEncoding(encoding);
			} catch (UnsupportedEncodingException e) {
				log.error("Cannot set request character encoding", e);
			}
		}
	}

	/**
	 * Prints the start and end of each tail match in a sample URL, then the URL cut at the last
	 * one.
	 */
	public static void main(String[] args){
		
		String s0 = "/workflow?modelid=1&modelid=2";
		Pattern re = Pattern.compile("[\\?&]modelid=(.*?)");
		Matcher mtch = re.matcher(s0);
		int start = -1;
		while(mtch.find()) {
			start = mtch.start();
			System.out.println("Start at "+start);
			System.out.println("End at "+mtch.end());
		}
		String s1 = s0.substring(0, start);
		System.out.println(s1);
	}
	
}
