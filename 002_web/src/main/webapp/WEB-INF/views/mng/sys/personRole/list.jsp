<%@ include file="/WEB-INF/views/common/head.jspf"%>
<body>
<h3>人员角色</h3>
<form id="q" onsubmit="return g.search()">
	<input type="hidden" name="personId" value="<c:out value='${param.personId}' />">
	名称 <input name="name"> 编码 <input name="code"> <button>查询</button>
	<button type="button" onclick="mng.open('/sys/personRole/assign.htm', { personId: q.personId.value })">分配角色</button>
	<button type="button" onclick="var ids = g.ids(); if (ids.length && confirm('确定收回?')) mng.post('/sys/personRole/removes.json', { personId: q.personId.value, roleIds: ids }, g.load)">收回角色</button>
	<a href="${basePath}/sys/person/list.htm">返回</a>
</form>
<table id="t"></table>
<script>
	var g = mng.grid({ table: 't', url: '/sys/personRole/pagination.json', params: function () { return mng.fields(q); }, columns: [
		{ field: 'name', title: '名称', sort: true },
		{ field: 'code', title: '编码' },
		{ field: 'remark', title: '备注' }] });
</script>
</body>
</html>
