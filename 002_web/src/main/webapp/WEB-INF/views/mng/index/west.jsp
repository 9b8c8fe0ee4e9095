<%@ include file="/WEB-INF/views/common/head.jspf"%>
<body>
<ul id="menus" class="tree">
<c:forEach items="${menus}" var="m">
	<li data-id="<c:out value='${m.id}' />" data-url="<c:out value='${m.url}' />" data-state="${m.state}"><c:out value="${m.text}" /></li>
</c:forEach>
</ul>
<script>
	var ul = document.getElementById('menus');
	var nodes = Array.prototype.map.call(ul.children, function (li) {
		return { id: li.dataset.id, url: li.dataset.url, state: li.dataset.state, text: li.textContent };
	});
	ul.innerHTML = '';
	mng.tree(ul, nodes, { url: '/getSubMenus.json', param: 'id', click: function (n) {
		if (n.url) {
			parent.frames['center'].location.href = basePath + n.url;
		}
	} });
</script>
</body>
</html>
