<%@ page contentType="text/html; charset=UTF-8" %><!DOCTYPE html>
<html><head><title>无权访问</title></head>
<body><p>您无权访问该页面。</p><p><a href="<%= request.getContextPath() %>/">首页</a></p></body></html>
