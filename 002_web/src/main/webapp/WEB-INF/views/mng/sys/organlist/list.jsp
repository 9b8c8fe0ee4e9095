<%@ include file="/WEB-INF/views/common/head.jspf"%>
<body>
<h3>机构列表</h3>
<form id="q" onsubmit="return g.search()">
	名称 <input name="name"> <button>查询</button>
	<button type="button" onclick="mng.open('/sys/organlist/add.htm', {})">增加</button>
	<button type="button" onclick="var id = g.id(); if (id) mng.open('/sys/organlist/update.htm', { id: id })">修改</button>
	<button type="button" onclick="var ids = g.ids(); if (ids.length && confirm('确定删除?')) mng.post('/sys/organ/deletes.json', { ids: ids }, g.load)">删除</button>
</form>
<table id="t"></table>
<script>
	var g = mng.grid({ table: 't', url: '/sys/organlist/pagination.json', params: function () { return mng.fields(q); }, columns: [
		{ field: 'name', title: '名称', sort: true, format: function (r) { return r.organ.name; } },
		{ field: 'fullName', title: '全称', format: function (r) { return r.organ.fullName; } },
		{ field: 'parent', title: '上级机构', format: function (r) { return r.parent && r.parent.name; } },
		{ field: 'parent2', title: '权限上级机构', format: function (r) { return r.parent2 && r.parent2.name; } },
		{ field: 'orgPath', title: '路径', format: function (r) { return r.organ.orgPath; } }] });
</script>
</body>
</html>
