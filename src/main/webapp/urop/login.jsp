<%@ page contentType="text/html;charset=UTF-8" import="com.telsatix.user.UROPManage,com.telsatix.user.UserContent,com.telsatix.user.UserInfo" %><%--
  UROP login: UROPManage.checkLP, then the session's "userid" and the permission cache
  ("checkup") that UROPManage.getAllpermission(session, userid) stores, and a UserInfo that keeps
  the user among UROPManage.getOnlineUsers() while the session lasts; on to the model tree.
--%><%
	request.setCharacterEncoding("UTF-8");
	String login = request.getParameter("login");
	String message = "";
	if (login != null) {
		UROPManage urop = new UROPManage();
		String userid = urop.checkLP(login, request.getParameter("password")).toString();
		if (!userid.equals("-1")) {
			session.setAttribute("userid", userid);
			urop.getAllpermission(session, userid);
			UserContent user = new UserContent(userid);
			UserInfo online = new UserInfo();
			online.setUserId(userid);
			online.setLogin(user.getLOGIN());
			online.setUserName(user.getUSERNAME());
			online.setUserNO(user.getUSERNO());
			online.setLoginTime(String.valueOf(new java.util.Date()));
			online.setLoginAddr(request.getRemoteAddr());
			session.setAttribute("userinfo", online);
			response.sendRedirect(request.getContextPath() + "/TreeModel");
			return;
		}
		message = "用户名或密码错误";
	}
%><html>
<head><title>登录</title></head>
<body>
<form method="post" action="login.jsp">
<p><%= message %></p>
<p>用户名 <input name="login"></p>
<p>密码 <input name="password" type="password"></p>
<p><input type="submit" value="登录"></p>
</form>
</body>
</html>
