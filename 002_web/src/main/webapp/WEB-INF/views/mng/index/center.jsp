<%@ include file="/WEB-INF/views/common/head.jspf"%>
<body>
<script>location.replace(basePath + '/default/main.htm');</script>
</body>
</html>
