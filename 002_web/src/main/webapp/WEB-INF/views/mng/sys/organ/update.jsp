<%@ include file="/WEB-INF/views/common/head.jspf"%>
<%-- Adds (organ, no organ in the model) or updates an organ; the organ list pages set back. --%>
<c:if test="${empty back}"><c:set var="back" value="/sys/organ/main.htm" /></c:if>
<body>
<h3>${empty organ ? '增加' : '修改'}机构</h3>
<form onsubmit="return mng.save(this, '/sys/organ/${empty organ ? 'add' : 'update'}.json', '${back}')">
	<input type="hidden" name="id" value="${organ.id}">
	<c:choose>
		<c:when test="${not empty organ}">
			<p><label>上级机构</label> <c:out value="${parentOrgan.name}" /></p>
			<p><label>权限上级机构</label> <c:out value="${parentOrgan2.name}" /></p>
		</c:when>
		<c:when test="${not empty parentId}"><input type="hidden" name="parentId" value="<c:out value='${parentId}' />"></c:when>
		<c:otherwise>
			<p><label>上级机构</label> <input placeholder="搜索" oninput="mng.lookup(parentId, '/combobox/organPagination.json', this.value)">
				<select name="parentId" id="parentId"></select></p>
		</c:otherwise>
	</c:choose>
	<c:if test="${empty organ}">
		<p><label>权限上级机构</label> <input placeholder="搜索" oninput="mng.lookup(parentId2, '/combobox/organPagination.json', this.value)">
			<select name="parentId2" id="parentId2"></select></p>
	</c:if>
	<p><label>名称</label> <input name="name" value="<c:out value='${organ.name}' />"></p>
	<p><label>全称</label> <input name="fullName" value="<c:out value='${organ.fullName}' />"></p>
	<p><label>省</label> <input name="province" value="<c:out value='${organ.province}' />"></p>
	<p><label>市</label> <input name="city" value="<c:out value='${organ.city}' />"></p>
	<p><label>排序</label> <input name="orgIndex" value="${organ.orgIndex}"></p>
	<p><label>备注</label> <input name="remark" value="<c:out value='${organ.remark}' />"></p>
	<p><button>保存</button> <a href="${basePath}${back}">返回</a></p>
</form>
<script>
	document.querySelectorAll('select').forEach(function (s) { mng.lookup(s, '/combobox/organPagination.json', ''); });
</script>
</body>
</html>
