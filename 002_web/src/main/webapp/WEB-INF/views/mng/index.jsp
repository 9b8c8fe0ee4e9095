<%@ include file="/WEB-INF/views/common/head.jspf"%>
<body>
<iframe class="frame" name="north" src="${basePath}/north.htm" style="top: 0; left: 0; width: 100%; height: 50px"></iframe>
<iframe class="frame" name="west" src="${basePath}/west.htm" style="top: 50px; left: 0; width: 200px; bottom: 30px; height: calc(100% - 80px)"></iframe>
<iframe class="frame" name="center" src="${basePath}/center.htm" style="top: 50px; left: 200px; width: calc(100% - 200px); height: calc(100% - 80px)"></iframe>
<iframe class="frame" name="south" src="${basePath}/south.htm" style="bottom: 0; left: 0; width: 100%; height: 30px"></iframe>
</body>
</html>
