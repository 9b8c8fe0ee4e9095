<%@ include file="/WEB-INF/views/common/head.jspf"%>
<body>
<h3>欢迎使用管理系统</h3>
<p>请从左侧菜单选择功能。</p>
</body>
</html>
