<%@ include file="/WEB-INF/views/common/head.jspf"%>
<body>
<h3>操作日志</h3>
<form id="q" onsubmit="return g.search()">
	级别 <select name="level"><option value="">全部</option>
		<c:forEach items="${logLevels}" var="e"><option value="${e.key}">${e.value}</option></c:forEach></select>
	名称 <input name="name"> <button>查询</button>
	<button type="button" onclick="var id = g.id(); if (id) mng.open('/sys/log/view.htm', { id: id })">查看</button>
</form>
<table id="t"></table>
<script>
	var levels = {<c:forEach items="${logLevels}" var="e">'${e.key}': '${e.value}', </c:forEach>};
	var g = mng.grid({ table: 't', url: '/sys/log/pagination.json', params: function () { return mng.fields(q); }, columns: [
		{ field: 'name', title: '名称', sort: true },
		{ field: 'logLevel', title: '级别', format: function (r) { return levels[r.logLevel]; } },
		{ field: 'createPersonName', title: '操作人' },
		{ field: 'orgName', title: '机构' },
		{ field: 'createTime', title: '时间' }] });
</script>
</body>
</html>
