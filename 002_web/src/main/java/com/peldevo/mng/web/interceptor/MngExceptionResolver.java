/*
 * Turns exceptions thrown from Spring MVC handler methods into either a JSON error written
 * straight to the response or a rendered error page. The handler method's ResponseBody,
 * FlyResponseBody or FlyHtmlJsonBody annotations choose the branch; they are looked up with
 * AnnotationUtils, so meta-annotations also count. Otherwise a model holding basePath and a
 * FlyWebMsg is built and the configured error view is returned. Only a FlyTransactionException's
 * own message reaches the user; any other exception is shown as a fixed generic message.
 */
package com.peldevo.mng.web.interceptor;

import com.peldevo.core.exception.FlyTransactionException;
import com.peldevo.core.utils.FlyMethods;
import com.peldevo.core.web.FlyHtmlJsonBody;
import com.peldevo.core.web.FlyResponseBody;
import com.peldevo.core.web.FlyResult;
import com.peldevo.core.web.FlyWebMsg;

import java.lang.reflect.Method;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.method.annotation.ExceptionHandlerExceptionResolver;

public class MngExceptionResolver extends ExceptionHandlerExceptionResolver {
	protected Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * This is the view name returned for page errors, and the setter can replace it, for example
	 * from bean configuration.
	 */
	private String defaultErrorView = "common/error";

	public String getDefaultErrorView() {
		return defaultErrorView;
	}

	public void setDefaultErrorView(String defaultErrorView) {
		this.defaultErrorView = defaultErrorView;
	}

	@Override
	protected ModelAndView doResolveHandlerMethodException(HttpServletRequest request, HttpServletResponse response,
			HandlerMethod handlerMethod, Exception exception) {
		try {
			logger.error(exception.getMessage());

			exception.printStackTrace();

			// With no handler method there are no annotations to inspect, so the raw exception
			// message is shown on the error view, unlike the handler path, which masks other
			// exception types.
			if (handlerMethod == null) {
				Map<String, Object> model = new ModelMap();
				FlyWebMsg webMsg = new FlyWebMsg();
				model.put("basePath", request.getContextPath());
				model.put("webMsg", webMsg);
				webMsg.setMsg(exception.getMessage());
				return new ModelAndView(this.defaultErrorView, model);
			} else {
				Method method = handlerMethod.getMethod();
				ResponseBody responseBody = AnnotationUtils.findAnnotation(method, ResponseBody.class);
				FlyResponseBody flyResponseBody = AnnotationUtils.findAnnotation(method, FlyResponseBody.class);
				FlyHtmlJsonBody flyHtmlJsonBody = AnnotationUtils.findAnnotation(method, FlyHtmlJsonBody.class);

				// For example, a FlyTransactionException with message "stock exhausted" passes its
				// text through, while a NullPointerException yields the fixed generic message.
				String message = null;
				if (exception instanceof FlyTransactionException) {
					message = exception.getMessage();
				}else{
					message= "服务器异常!";
				}

				// Methods with ResponseBody, FlyResponseBody or FlyHtmlJsonBody get code "000001"
				// JSON written straight to the stream; an empty ModelAndView then tells Spring the
				// response is already handled.
				if (responseBody != null || flyResponseBody != null || flyHtmlJsonBody != null) {
					response.setHeader("Content-type", "text/html;charset=UTF-8");
					FlyResult result = new FlyResult();
					result.setCode("000001");
					result.setMsg(message);
					String str = FlyMethods.toJsonLong(result);
					response.getOutputStream().write(str.getBytes("UTF-8"));
					return new ModelAndView();
				} else {
					Map<String, Object> model = new ModelMap();
					FlyWebMsg webMsg = new FlyWebMsg();
					model.put("basePath", request.getContextPath());
					model.put("webMsg", webMsg);
					webMsg.setMsg(message);
					return new ModelAndView(this.defaultErrorView, model);
				}
			}
		} catch (Exception e) {
			// If building the response fails, for example when getOutputStream throws an
			// IOException, returning null tells Spring this resolver did not handle the exception,
			// so the next resolver in the chain gets it.
			e.printStackTrace();

			return null;
		}
	}
}
