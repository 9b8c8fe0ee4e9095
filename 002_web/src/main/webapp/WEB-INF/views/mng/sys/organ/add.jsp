<%@ include file="update.jsp"%>
