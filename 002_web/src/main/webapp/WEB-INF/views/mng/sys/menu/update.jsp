<%@ include file="/WEB-INF/views/common/head.jspf"%>
<body>
<h3>${empty menu ? '增加' : '修改'}菜单</h3>
<form onsubmit="return mng.save(this, '/sys/menu/${empty menu ? 'add' : 'update'}.json', '/sys/menu/main.htm')">
	<input type="hidden" name="id" value="${menu.id}">
	<input type="hidden" name="parentId" value="<c:out value='${parentId}' />">
	<input type="hidden" name="sysId" value="<c:out value='${sysId}' />">
	<p><label>名称</label> <input name="name" value="<c:out value='${menu.name}' />"></p>
	<p><label>排序</label> <input name="menuIndex" value="${menu.menuIndex}"></p>
	<p><label>URI</label> <input name="uri" value="<c:out value='${menu.uri}' />"></p>
	<p><label>备注</label> <input name="remark" value="<c:out value='${menu.remark}' />"></p>
	<p><button>保存</button> <a href="${basePath}/sys/menu/main.htm">返回</a></p>
</form>
</body>
</html>
