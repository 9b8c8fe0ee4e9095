<%@ include file="/WEB-INF/views/common/head.jspf"%>
<body>
<h3>查看日志</h3>
<p><label>名称</label> <c:out value="${log.name}" /></p>
<p><label>级别</label> ${logLevels[log.logLevel]}</p>
<p><label>操作人</label> <c:out value="${log.createPersonName}" /></p>
<p><label>机构</label> <c:out value="${log.orgName}" /></p>
<p><label>时间</label> <fmt:formatDate value="${log.createTime}" pattern="yyyy-MM-dd HH:mm:ss" /></p>
<p><label>内容</label> <c:out value="${log.content}" /></p>
<p><a href="${basePath}/sys/log/list.htm">返回</a></p>
</body>
</html>
