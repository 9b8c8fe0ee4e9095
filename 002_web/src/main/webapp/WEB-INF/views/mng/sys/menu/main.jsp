<%@ include file="/WEB-INF/views/common/head.jspf"%>
<body>
<h3>菜单管理</h3>
<p>
	<button onclick="if (one()) mng.open('/sys/menu/add.htm', { parentId: mng.selected.id }, true)">增加下级</button>
	<button onclick="if (one()) mng.open('/sys/menu/update.htm', { id: mng.selected.id }, true)">修改</button>
	<button onclick="if (one()) mng.open('/sys/menu/view.htm', { id: mng.selected.id }, true)">查看</button>
	<button onclick="if (one() && confirm('确定删除?')) mng.post('/sys/menu/deletes.json', { ids: [mng.selected.id] }, function () { location.reload(); })">删除</button>
</p>
<ul id="tree" class="tree"></ul>
<script>
	function one() {
		if (!mng.selected) {
			alert('请选择菜单');
		}
		return mng.selected;
	}
	mng.post('/sys/menu/menus.json', {}, function (r) {
		mng.tree(document.getElementById('tree'), r, { url: '/sys/menu/menus.json', param: 'parentId' });
	});
</script>
</body>
</html>
