<%@ include file="/WEB-INF/views/common/head.jspf"%>
<body>
<h3>查看人员</h3>
<c:if test="${not empty person.headPath}"><img src="${basePath}/fileByPath/${person.headPath}" style="max-width: 120px"></c:if>
<p><label>机构</label> <c:out value="${organ.name}" /></p>
<p><label>登录名</label> <c:out value="${person.loginName}" /></p>
<p><label>姓名</label> <c:out value="${person.name}" /></p>
<p><label>手机</label> <c:out value="${person.mobile}" /></p>
<p><label>邮箱</label> <c:out value="${person.email}" /></p>
<p><label>地址</label> <c:out value="${person.address}" /></p>
<p><label>备注</label> <c:out value="${person.remark}" /></p>
<p><label>注册时间</label> <fmt:formatDate value="${person.registerTime}" pattern="yyyy-MM-dd HH:mm:ss" /></p>
<p><a href="${basePath}/sys/person/list.htm">返回</a></p>
</body>
</html>
