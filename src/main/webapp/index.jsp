<%@ page contentType="text/html; charset=UTF-8" import="java.util.List,com.telsatix.co.web.OnlineUserBinder" %><!DOCTYPE html>
<html><head><title>首页</title></head>
<body>
<p>用户<%= session.getAttribute("userid") %>已登录 <a href="logout.jsp">注销</a></p>
<p>在线用户:<%
	List users = OnlineUserBinder.getOnlineUserList();
	for (int i = 0; i < users.size(); i++) {
		%> <%= ((OnlineUserBinder) users.get(i)).getUser().getLOGIN() %><%
	}
%></p>
</body></html>
