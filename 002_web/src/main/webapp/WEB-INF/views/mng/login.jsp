<%@ include file="/WEB-INF/views/common/head.jspf"%>
<body>
<h2>管理系统登录</h2>
<form method="post" action="${basePath}/login/login.htm" target="_top">
	<p><label>用户名</label> <input name="name" value="<c:out value='${param.name}' />"></p>
	<p><label>密码</label> <input name="password" type="password"></p>
	<p><label>验证码</label> <input name="code" size="6">
		<img src="${basePath}/login/valImg.jpeg" title="换一张" onclick="this.src = '${basePath}/login/valImg.jpeg?' + Date.now()"></p>
	<p class="error"><c:out value="${errorInfo}" /></p>
	<p><button>登录</button></p>
</form>
</body>
</html>
