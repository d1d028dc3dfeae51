/*
 * Guards requests with login and module-permission checks, and init must run first because it sets
 * the paths and compiles the patterns. Paths that are empty or match an exceptPath pattern pass
 * straight through. Without a userid in the session only loginPath passes, and other requests are
 * redirected to it; a user for whom isSuperMan holds passes. Otherwise the path plus its query is
 * mapped to the longest matching module URL and cut at the last tail match. A URL absent from the
 * full module tree passes, and one present passes only if it is in the user's permission tree;
 * otherwise the request is redirected to errorPath.
 */
package com.telsatix.util;

import com.telsatix.model.ModelPermissionManage;
import com.telsatix.user.UROPManage;

import java.io.IOException;
import java.util.ArrayList;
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

import org.dom4j.Document;
import org.dom4j.Element;

public final class SessionFilter implements Filter {

	private String loginPath;

	private String errorPath;

	/**
	 * Filled in init from every init parameter whose name starts with exceptPath; each pattern
	 * must match the whole servlet path.
	 */
	private List exceptors = null;

	/**
	 * Marks where a trailing module parameter starts; the default finds "?modelid=" or
	 * "&modelid=", and its lazy group matches nothing.
	 */
	private Pattern tailre = null;

	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {

		// get the request for userpath
		HttpServletRequest req = (HttpServletRequest) request;
		HttpServletResponse res = (HttpServletResponse) response;
		String path = req.getServletPath();
		// exclude some urls;
		if (path == null || "".equals(path) || isExceptPage(path)) {
			chain.doFilter(request, response);
			return;
		}

		// check if userlogin
		if (req.getSession().getAttribute("userid") == null) {
			// filter the login action and login page
			if (path.equals(this.loginPath)) {
				chain.doFilter(request, response);
				return;
			} else {
				System.out
						.println("User not log on or usersession is timeout! "
								+ "Redirect to login page...");
				// Redirect targets are prefixed with the context path, so loginPath and errorPath
				// are given relative to it.
				res.sendRedirect(req.getContextPath() + loginPath);
				return;
			}
		}

		String userid = (String) req.getSession().getAttribute("userid");

		if (UROPManage.isSuperMan(userid)) {
			chain.doFilter(request, response);
			return;
		}
		// check the permission of requesting model
		String url = req.getServletPath();
		// The query is kept so that module URLs carrying parameters can be matched.
		if (req.getQueryString() != null)
			url += "?" + req.getQueryString();
		// a model url with other parameters is that model's url
		url = getModelUrl(ModelPermissionManage.getModelTree(), url);
		// get the correct url for the user request
		url = getOriginalURL(url);
		System.out.println("Request url : " + url);

		Document mtree = ModelPermissionManage.getModelTree();
		// if url is not regist in the system(-- a normal page or wrong page?)
		if (!hasModelUrl(mtree, url)) {
			chain.doFilter(request, response);
			return;
		} else {
			// 下面是查询某个谋权用户可以访问的模块以及模块的路径.
			Document umtree = ModelPermissionManage.getUserPermissionModelTree(
					null, userid);
			// 如果有权限，放行，否则，转到错页面
			if (!hasModelUrl(umtree, url)) {
				res.sendRedirect(req.getContextPath() + errorPath);
			} else {
				chain.doFilter(request, response);
			}
			return;
		}

	}

	public void init(FilterConfig fc) throws ServletException {
		this.loginPath = fc.getInitParameter("loginPath");
		this.errorPath = fc.getInitParameter("errorPath");
		if (fc.getInitParameter("urltail") == null) {
			tailre = Pattern.compile("[\\?&]modelid=(.*?)");
		} else {
			tailre = Pattern.compile(fc.getInitParameter("urltail"));
		}
		exceptors = new ArrayList();
		Enumeration prmNames = fc.getInitParameterNames();
		while (prmNames.hasMoreElements()) {
			String prmname = (String) prmNames.nextElement();
			if (prmname.startsWith("exceptPath")) {
				Pattern re = Pattern.compile(fc.getInitParameter(prmname));
				exceptors.add(re);
			}
		}

	}

	@Override
	public void destroy() {

	}

	/**
	 * 检测是否属于例外的对象，是否需要进行权限检测。
	 * 
	 * @param path
	 *            String
	 * @return boolean
	 */
	private boolean isExceptPage(String path) {
		for (int i = 0; i < exceptors.size(); i++) {
			if (((Pattern) exceptors.get(i)).matcher(path).matches())
				return true;
		}
		return false;
	}

	private static boolean hasModelUrl(Document doc, String url) {
		List models = doc.selectNodes("//model");
		for (int i = 0; i < models.size(); i++) {
			if (url.equals(((Element) models.get(i)).attributeValue("modelurl")))
				return true;
		}
		return false;
	}

	// 请求链接所属的模型链接: 路径相同且请求带有其全部参数的模型链接中最长的一个, 没有则原样返回
	private static String getModelUrl(Document doc, String url) {
		String modelurl = null;
		List models = doc.selectNodes("//model");
		for (int i = 0; i < models.size(); i++) {
			String murl = ((Element) models.get(i)).attributeValue("modelurl");
			// Whether a request belongs to a module URL is decided by isModelURL in
			// com.telsatix.co.web.SessionFilter; the strict > keeps the first of several equally
			// long matches.
			if (com.telsatix.co.web.SessionFilter.isModelURL(url, murl)
					&& (modelurl == null || murl.length() > modelurl.length()))
				modelurl = murl;
		}
		return modelurl == null ? url : modelurl;
	}

	private String getOriginalURL(String url) {
		Matcher mtch = tailre.matcher(url);
		int start = -1;
		// Only the last match counts; e.g. "/workflow?modelid=1&modelid=2" matches at 9 and 19, so
		// the result is "/workflow?modelid=1".
		while (mtch.find()) {
			start = mtch.start();
		}
		// 没有后缀，则直接使用url作为查询条件
		if (start < 0)
			return url;
		// 有后缀，则返回url的前缀，截断后缀部分
		return url.substring(0, start);
	}

	/**
	 * Runs the default tail pattern on a sample URL and prints each match position and the cut
	 * result.
	 */
	public static void main(String[] args) {
		String s0 = "/workflow?modelid=1&modelid=2";
		Pattern re = Pattern.compile("[\\?&]modelid=(.*?)");
		Matcher mtch = re.matcher(s0);
		int start = -1;
		while (mtch.find()) {
			start = mtch.start();
			System.out.println("Start at " + start);
			System.out.println("End at " + mtch.end());
		}

		String s1 = s0.substring(0, start);
		System.out.println(s1);
	}
}
