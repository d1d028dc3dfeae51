<%@ page contentType="text/html; charset=UTF-8" import="com.telsatix.co.client.SmcServiceFactory,com.telsatix.co.web.OnlineUserBinder,com.telsatix.co.web.SSOHandler" %><%
	// 登录: 校验登录名和密码, 或取单点登录COOKIE中的用户ID
	if (session.getAttribute("userid") != null) {
		response.sendRedirect(request.getContextPath() + "/");
		return;
	}
	SSOHandler sso = new SSOHandler();
	String userid = sso.getUserIdFromCookie(request);
	String message = null;
	if (userid == null && request.getParameter("login") != null) {
		int code = SmcServiceFactory.getUserService().authorize(request.getParameter("login"), request.getParameter("password"));
		if (code >= 0) userid = String.valueOf(code);
		else if (code == -1) message = "登录名不存在";
		else if (code == -2) message = "密码错误";
		else message = "用户状态为" + (-2 - code) + ", 不能登录";
	}
	if (userid != null) {
		session.setAttribute("userid", userid);
		session.setAttribute("grantmodels", SmcServiceFactory.getAdminSystemService().getUserGrantedModelList(userid));
		session.setAttribute("onlineuser", new OnlineUserBinder(userid, request.getRemoteAddr()));
		sso.saveUserIdToCookie(request, response, userid);
		response.sendRedirect(request.getContextPath() + "/");
		return;
	}
%><!DOCTYPE html>
<html><head><title>登录</title></head>
<body>
<% if (message != null) { %><p><%= message %></p><% } %>
<form method="post" action="login.jsp">
	登录名 <input name="login"> 密码 <input type="password" name="password"> <input type="submit" value="登录">
</form>
</body></html>
