<%@ include file="/WEB-INF/views/common/head.jspf"%>
<body>
<h3>查看菜单</h3>
<p><label>名称</label> <c:out value="${menu.name}" /></p>
<p><label>排序</label> ${menu.menuIndex}</p>
<p><label>URI</label> <c:out value="${menu.uri}" /></p>
<p><label>备注</label> <c:out value="${menu.remark}" /></p>
<p><label>创建人</label> <c:out value="${menu.createPersonName}" /></p>
<p><label>创建时间</label> <fmt:formatDate value="${menu.createTime}" pattern="yyyy-MM-dd HH:mm:ss" /></p>
<p><a href="${basePath}/sys/menu/main.htm">返回</a></p>
</body>
</html>
