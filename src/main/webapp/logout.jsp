<%@ page import="com.telsatix.co.web.SSOHandler" %><%
	// 注销: 结束会话(OnlineUserBinder记录注销时间)并删除单点登录COOKIE
	new SSOHandler().removeUserIdFromCookie(request, response);
	session.invalidate();
	response.sendRedirect(request.getContextPath() + "/login.jsp");
%>
