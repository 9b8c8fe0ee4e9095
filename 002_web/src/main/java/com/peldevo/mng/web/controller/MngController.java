package com.peldevo.mng.web.controller;

import com.peldevo.core.utils.FlyMethods;
import com.peldevo.core.web.FlyController;
import com.peldevo.mng.utils.MngConstants;
import com.peldevo.mng.vo.MngLoginVo;

import javax.servlet.http.HttpServletRequest;

/**
 * Base for the management controllers; the login state is kept in the session as a JSON string
 * under MngConstants.SESSION_SITE_LOGIN_VO.
 */
public class MngController extends FlyController{
	/**
	 * Returns whatever fromJsonLong gives for the session value; the attribute is absent before
	 * login and after /login.htm clears it.
	 */
	public MngLoginVo getLoginVo(HttpServletRequest req){
		String loginVoStr = (String)req.getSession().getAttribute(MngConstants.SESSION_SITE_LOGIN_VO);
		return FlyMethods.fromJsonLong(loginVoStr, MngLoginVo.class);
	} 
}
