<%@ include file="/WEB-INF/views/common/head.jspf"%>
<body>
<h3>操作失败</h3>
<p class="error"><c:out value="${webMsg.msg}" /></p>
<p><a href="javascript:history.back()">返回</a></p>
</body>
</html>
