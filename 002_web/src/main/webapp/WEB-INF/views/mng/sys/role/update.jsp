<%@ include file="/WEB-INF/views/common/head.jspf"%>
<%-- Adds (no role in the model) or updates a role. --%>
<body>
<h3>${empty role ? '增加' : '修改'}角色</h3>
<form onsubmit="return mng.save(this, '/sys/role/${empty role ? 'add' : 'update'}.json', '/sys/role/list.htm')">
	<input type="hidden" name="id" value="${role.id}">
	<p><label>名称</label> <input name="name" value="<c:out value='${role.name}' />"></p>
	<p><label>编码</label> <input name="code" value="<c:out value='${role.code}' />"></p>
	<p><label>超级管理员</label> <select name="isRoot">
		<c:forEach items="${isRoots}" var="e"><option value="${e.key}" ${e.key == role.isRoot ? 'selected' : ''}>${e.value}</option></c:forEach></select></p>
	<p><label>备注</label> <input name="remark" value="<c:out value='${role.remark}' />"></p>
	<p><button>保存</button> <a href="${basePath}/sys/role/list.htm">返回</a></p>
</form>
</body>
</html>
