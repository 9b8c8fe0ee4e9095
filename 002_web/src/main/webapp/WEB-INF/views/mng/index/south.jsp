<%@ include file="/WEB-INF/views/common/head.jspf"%>
<body style="text-align: center; margin: 4px">mng 管理系统</body>
</html>
