<%@ include file="/WEB-INF/views/common/head.jspf"%>
<%-- Adds (no person in the model) or updates a person, with an optional photo. --%>
<body>
<h3>${empty person ? '增加' : '修改'}人员</h3>
<form enctype="multipart/form-data" onsubmit="return mng.save(this, '/sys/person/${empty person ? 'add' : 'update'}.json', '/sys/person/list.htm')">
	<input type="hidden" name="id" value="${person.id}">
	<input type="hidden" name="orgId" value="${organ.id}">
	<p><label>机构</label> <c:out value="${organ.name}" /></p>
	<c:if test="${empty person}">
		<p><label>登录名</label> <input name="loginName"></p>
		<p><label>密码</label> <input name="newPwd" type="password"></p>
		<p><label>确认密码</label> <input name="newPwd2" type="password"></p>
	</c:if>
	<p><label>姓名</label> <input name="name" value="<c:out value='${person.name}' />"></p>
	<p><label>手机</label> <input name="mobile" value="<c:out value='${person.mobile}' />"></p>
	<p><label>邮箱</label> <input name="email" value="<c:out value='${person.email}' />"></p>
	<p><label>地址</label> <input name="address" value="<c:out value='${person.address}' />"></p>
	<p><label>备注</label> <input name="remark" value="<c:out value='${person.remark}' />"></p>
	<p><label>头像</label> <input name="file" type="file" accept="image/*"></p>
	<p><button>保存</button> <a href="${basePath}/sys/person/list.htm">返回</a></p>
</form>
</body>
</html>
