<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%><c:set var="back" value="/sys/organlist/list.htm" />
<%@ include file="../organ/update.jsp"%>
