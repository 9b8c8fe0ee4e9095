<%@ include file="/WEB-INF/views/common/head.jspf"%>
<body>
<h3>角色菜单</h3>
<p>角色 <input placeholder="搜索" oninput="mng.lookup(roleId, '/combobox/rolePagination.json', this.value)">
	<select id="roleId" onchange="load()"></select>
	<button onclick="save()">保存</button></p>
<ul id="tree" class="tree"></ul>
<script>
	var tree = document.getElementById('tree');
	mng.lookup(roleId, '/combobox/rolePagination.json', '');
	function load() {
		tree.innerHTML = '';
		if (roleId.value) {
			mng.post('/sys/roleMenu/menuTree.json', { roleId: roleId.value }, function (r) { mng.tree(tree, r, { check: true }); });
		}
	}
	function save() {
		var menuIds = Array.prototype.map.call(tree.querySelectorAll('input:checked'), function (i) { return i.value; });
		mng.post('/sys/roleMenu/save.json', { roleId: roleId.value, menuIds: menuIds }, function () { alert('保存成功'); });
	}
</script>
</body>
</html>
