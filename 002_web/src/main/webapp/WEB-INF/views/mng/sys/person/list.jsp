<%@ include file="/WEB-INF/views/common/head.jspf"%>
<body>
<h3>人员管理</h3>
<form id="q" onsubmit="return g.search()">
	机构 <input placeholder="搜索" oninput="mng.lookup(orgId, '/combobox/organPagination.json', this.value)">
	<select name="orgId" id="orgId" onchange="g.search()"></select>
	登录名 <input name="loginName" size="8"> 姓名 <input name="name" size="8"> 手机 <input name="mobile" size="8">
	邮箱 <input name="email" size="8"> 地址 <input name="address" size="8">
	锁定 <select name="lockState"><option value="">全部</option>
		<c:forEach items="${lockStates}" var="e"><option value="${e.key}">${e.value}</option></c:forEach></select>
	<button>查询</button>
</form>
<p>
	<button onclick="if (orgId.value) mng.open('/sys/person/add.htm', { orgId: orgId.value }); else alert('请选择机构')">增加</button>
	<button onclick="var id = g.id(); if (id) mng.open('/sys/person/update.htm', { id: id })">修改</button>
	<button onclick="var id = g.id(); if (id) mng.open('/sys/person/view.htm', { id: id })">查看</button>
	<button onclick="var ids = g.ids(); if (ids.length && confirm('确定删除?')) mng.post('/sys/person/deletes.json', { ids: ids }, g.load)">删除</button>
	<button onclick="var id = g.id(); if (id) mng.open('/sys/personRole/list.htm', { personId: id }, true)">角色</button>
</p>
<table id="t"></table>
<script>
	var lockStates = {<c:forEach items="${lockStates}" var="e">'${e.key}': '${e.value}', </c:forEach>};
	mng.lookup(orgId, '/combobox/organPagination.json', '');
	var g = mng.grid({ table: 't', url: '/sys/person/pagination.json', params: function () { return mng.fields(q); }, columns: [
		{ field: 'name', title: '姓名', sort: true },
		{ field: 'loginName', title: '登录名' },
		{ field: 'mobile', title: '手机' },
		{ field: 'email', title: '邮箱' },
		{ field: 'lockState', title: '锁定', format: function (r) { return lockStates[r.lockState]; } },
		{ field: 'createTime', title: '创建时间' }] });
</script>
</body>
</html>
