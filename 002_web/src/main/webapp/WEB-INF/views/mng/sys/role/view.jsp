<%@ include file="/WEB-INF/views/common/head.jspf"%>
<body>
<h3>查看角色</h3>
<p><label>名称</label> <c:out value="${role.name}" /></p>
<p><label>编码</label> <c:out value="${role.code}" /></p>
<p><label>超级管理员</label> ${isRoots[role.isRoot]}</p>
<p><label>备注</label> <c:out value="${role.remark}" /></p>
<p><label>创建人</label> <c:out value="${role.createPersonName}" /></p>
<p><label>创建时间</label> <fmt:formatDate value="${role.createTime}" pattern="yyyy-MM-dd HH:mm:ss" /></p>
<p><a href="${basePath}/sys/role/list.htm">返回</a></p>
</body>
</html>
