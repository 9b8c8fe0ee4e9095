<%@ include file="/WEB-INF/views/common/head.jspf"%>
<body>
<b>管理系统</b> &nbsp; 欢迎，<c:out value="${name}" />
&nbsp; <a href="<c:out value='${siteUrl}' />" target="_top">网站</a>
&nbsp; <a href="${basePath}/login.htm" target="_top">退出</a>
</body>
</html>
