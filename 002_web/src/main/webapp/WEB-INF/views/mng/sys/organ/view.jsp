<%@ include file="/WEB-INF/views/common/head.jspf"%>
<body>
<h3>查看机构</h3>
<p><label>名称</label> <c:out value="${organ.name}" /></p>
<p><label>全称</label> <c:out value="${organ.fullName}" /></p>
<p><label>上级机构</label> <c:out value="${parentOrgan.name}" /></p>
<p><label>权限上级机构</label> <c:out value="${parentOrgan2.name}" /></p>
<p><label>编号</label> ${organ.orgKey}（第 ${organ.orgLevel} 级，路径 ${organ.orgPath}，权限路径 ${organ.orgPath2}）</p>
<p><label>省市</label> <c:out value="${organ.province} ${organ.city}" /></p>
<p><label>排序</label> ${organ.orgIndex}</p>
<p><label>备注</label> <c:out value="${organ.remark}" /></p>
<p><a href="${basePath}/sys/organ/main.htm">返回</a></p>
</body>
</html>
