/*
 * Runs before each handler to set shared request values and to guard access. preHandle first adds
 * the framing header and the basePath and imgBasePath attributes. It then rejects ResponseBody or
 * FlyResponseBody calls whose Referer does not point at this server, lets FlyNoNeedAuthorized
 * methods through, and otherwise requires the login value in the session. A false return stops the
 * request after the response has already been written or redirected. postHandle and
 * afterCompletion do nothing.
 */
package com.peldevo.mng.web.interceptor;

import com.peldevo.core.utils.FlyMethods;
import com.peldevo.core.web.FlyNoNeedAuthorized;
import com.peldevo.core.web.FlyResponseBody;
import com.peldevo.core.web.FlyResult;
import com.peldevo.mng.utils.MngConstants;
import com.peldevo.mng.utils.MngProps;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class MngHandlerInterceptor implements HandlerInterceptor {

	@Autowired
	private MngProps props;
	
	@Override
	public void afterCompletion(HttpServletRequest req, HttpServletResponse res, Object handler, Exception e)
			throws Exception {
	}

	@Override
	public void postHandle(HttpServletRequest req, HttpServletResponse res, Object handler,
			ModelAndView modelAndView) throws Exception {

	}

	@Override
	public boolean preHandle(HttpServletRequest req, HttpServletResponse res, Object handler) throws Exception {
		// SAMEORIGIN stops pages of other origins from framing these responses.
		res.addHeader("x-frame-options", "SAMEORIGIN");
		String path = req.getContextPath();
		req.setAttribute("basePath", path);
		req.setAttribute("imgBasePath", path + "/fileDown");
		
		// Handlers that are not controller methods carry no method annotations, so only the header
		// and attributes apply to them.
		if(!(handler instanceof HandlerMethod)){
			return true;
		}
		
		HandlerMethod handlerMethod = (HandlerMethod)handler;
		ResponseBody body = handlerMethod.getMethodAnnotation(ResponseBody.class);
		FlyResponseBody flyBody = handlerMethod.getMethodAnnotation(FlyResponseBody.class);
		if(body != null || flyBody != null){
			// body responses are only allowed when the referer comes from this server
			String referer = req.getHeader("referer");
			referer = FlyMethods.trim(referer);
			String url1 = "";
			String url2 = "";
			String url3 = "";
			if(FlyMethods.isNotNull(referer)){
				int index = referer.indexOf(":");
				String protocol = null;
				if (index >= 0) {
					protocol = referer.substring(0, index);
				}
				url1 = protocol + "://" + "localhost";
				url2 = protocol + "://" + "127.0.0.1";
				url3 = protocol + "://" + props.getServerUrlPrefix();
			}
			
			// A rejected call gets a FlyResult with code "000001" as JSON in the body, the same
			// code the exception resolver uses.
			if(FlyMethods.isNull(referer) ||
					(!hasOriginPrefix(referer, url1) && !hasOriginPrefix(referer, url2) && !hasOriginPrefix(referer, url3))){
				System.out.println("referer:" + referer);
				System.out.println("url1:" + url1);
				System.out.println("url2:" + url2);
				System.out.println("url3:" + url3);
				
				FlyResult result = new FlyResult();
				result.setCode("000001");
				result.setMsg("访问源不相同!");
				
				res.getWriter().print(FlyMethods.toJsonLong(result));
				
				return false;
			}
		}
		
		// methods marked as not needing authorization skip the login check
		FlyNoNeedAuthorized noNeedAuthorized = handlerMethod.getMethodAnnotation(FlyNoNeedAuthorized.class);
		if(noNeedAuthorized != null){
			return true;
		}
		
		String contextPath = req.getContextPath();
		
		String loginVoStr = (String)req.getSession().getAttribute(MngConstants.SESSION_SITE_LOGIN_VO);
		loginVoStr = FlyMethods.trim(loginVoStr);
		// Only Spring's ResponseBody is tested here. Such methods are redirected to needLogin.json
		// under the context path, while all others, including methods with just FlyResponseBody,
		// go to the configured site URL.
		if(FlyMethods.isNull(loginVoStr)){
			if(body == null){
				res.sendRedirect(props.getSiteUrl());
			}else{
				res.sendRedirect(contextPath + "/needLogin.json");
			}
			return false;
		}else{
			return true;
		}
	}

	private static boolean hasOriginPrefix(String referer, String prefix) {
		if (!referer.startsWith(prefix)) {
			return false;
		}
		String rest = referer.substring(prefix.length());
		int hostStart = prefix.indexOf("://");
		String hostPart = hostStart >= 0 ? prefix.substring(hostStart + 3) : prefix;
		if (rest.isEmpty() || hostPart.indexOf('/') >= 0) {
			return true;
		}
		return rest.matches("(?s)(:\\d+)?([/?#].*)?");
	}

}
