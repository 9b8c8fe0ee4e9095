<%@ include file="/WEB-INF/views/common/head.jspf"%>
<body>
<h3>角色管理</h3>
<form id="q" onsubmit="return g.search()">
	名称 <input name="name"> 编码 <input name="code"> <button>查询</button>
	<button type="button" onclick="mng.open('/sys/role/add.htm', {})">增加</button>
	<button type="button" onclick="var id = g.id(); if (id) mng.open('/sys/role/update.htm', { id: id })">修改</button>
	<button type="button" onclick="var id = g.id(); if (id) mng.open('/sys/role/view.htm', { id: id })">查看</button>
	<button type="button" onclick="var ids = g.ids(); if (ids.length && confirm('确定删除?')) mng.post('/sys/role/deletes.json', { ids: ids }, g.load)">删除</button>
</form>
<table id="t"></table>
<script>
	var isRoots = {<c:forEach items="${isRoots}" var="e">'${e.key}': '${e.value}', </c:forEach>};
	var g = mng.grid({ table: 't', url: '/sys/role/pagination.json', params: function () { return mng.fields(q); }, columns: [
		{ field: 'name', title: '名称', sort: true },
		{ field: 'code', title: '编码' },
		{ field: 'isRoot', title: '超级管理员', format: function (r) { return isRoots[r.isRoot]; } },
		{ field: 'remark', title: '备注' },
		{ field: 'createTime', title: '创建时间' }] });
</script>
</body>
</html>
