/*
 * After each handler, adds basePath (the context path) and imgBasePath (the context path plus
 * "/fileDown") to the model, for views that read model values. preHandle and afterCompletion do
 * nothing.
 */
package com.peldevo.mng.web.interceptor;

import com.peldevo.mng.utils.MngProps;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ui.ModelMap;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.context.request.WebRequestInterceptor;

public class MngRequestInterceptor implements WebRequestInterceptor {
	@Autowired
	private MngProps props;
	@Override
	public void afterCompletion(WebRequest req, Exception ex) throws Exception {
	}

	@Override
	public void postHandle(WebRequest req, ModelMap model) throws Exception {
		// The model is null when no view is rendered, such as for response-body handlers.
		if (model != null) {
			String path = req.getContextPath();
			model.put("basePath", path);
			model.put("imgBasePath", path + "/fileDown");
		}
	}

	@Override
	public void preHandle(WebRequest req) throws Exception {
	}
}
