<%@ include file="/WEB-INF/views/common/head.jspf"%>
<body>
<h3>分配角色</h3>
<form onsubmit="return mng.save(this, '/sys/personRole/assign.json', '/sys/personRole/list.htm?personId=' + encodeURIComponent(this.personId.value))">
	<input type="hidden" name="personId" value="<c:out value='${personId}' />">
	<p><label>角色</label> <input placeholder="搜索" oninput="lookup(this.value)"> <select name="roleId" id="roleId"></select></p>
	<p><button>保存</button> <a href="javascript:history.back()">返回</a></p>
</form>
<script>
	function lookup(q) {
		mng.lookup(roleId, '/combobox/roleNoAssignPagination.json', q, { personId: document.forms[0].personId.value });
	}
	lookup('');
</script>
</body>
</html>
