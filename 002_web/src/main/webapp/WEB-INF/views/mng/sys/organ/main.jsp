<%@ include file="/WEB-INF/views/common/head.jspf"%>
<body>
<h3>机构树</h3>
<p>
	<button onclick="if (one()) mng.open('/sys/organ/add.htm', { parentId: mng.selected.id })">增加下级</button>
	<button onclick="if (one()) mng.open('/sys/organ/update.htm', { id: mng.selected.id })">修改</button>
	<button onclick="if (one()) mng.open('/sys/organ/view.htm', { id: mng.selected.id })">查看</button>
	<button onclick="if (one() && confirm('确定删除?')) mng.post('/sys/organ/deletes.json', { ids: [mng.selected.id] }, function () { location.reload(); })">删除</button>
</p>
<ul id="tree" class="tree"></ul>
<script>
	function one() {
		if (!mng.selected) {
			alert('请选择机构');
		}
		return mng.selected;
	}
	mng.post('/sys/organ/organs.json', {}, function (r) {
		mng.tree(document.getElementById('tree'), r, { url: '/sys/organ/organs.json', param: 'id' });
	});
</script>
</body>
</html>
