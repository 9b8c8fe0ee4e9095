/*
 * Handles captcha images and logins for the management area, through a form view or a JSON reply
 * that share one login routine. The routine throttles attempts per session using a window start
 * time and a counter. It then compares the submitted code with the captcha stored in the session
 * and asks the login service to check the name and password. On success it changes the session id
 * and stores the login value as JSON. Both entry points remove the stored captcha in a finally
 * block, so each captcha code serves one attempt whether the login succeeds or fails.
 */
package com.peldevo.mng.web.controller;

import com.peldevo.core.exception.FlyTransactionException;
import com.peldevo.core.utils.FlyCaptchaImage;
import com.peldevo.core.utils.FlyMethods;
import com.peldevo.core.web.FlyNoNeedAuthorized;
import com.peldevo.core.web.FlyResult;
import com.peldevo.mng.service.MngLoginService;
import com.peldevo.mng.utils.MngConstants;
import com.peldevo.mng.vo.MngLoginVo;
import com.google.gson.Gson;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping("/login")
public class MngLoginController extends MngController {
	@Autowired
	private MngLoginService loginService;
	@FlyNoNeedAuthorized
	@RequestMapping(value="/valImg.jpeg")
	public void valCodeImg(HttpServletRequest request, HttpServletResponse response){
		response.setContentType("image/png");
		response.setHeader("Pragma", "No-cache");
		response.setHeader("Cache-Control", "no-cache");
		response.setDateHeader("Expire", 0);
		// Draws a 100 by 24 captcha image; any failure is logged and the response is left as it
		// is.
		FlyCaptchaImage img = new FlyCaptchaImage(100,24);
	
			try {
				img.buildImage(request, response);
			} catch (Exception e) {
				logger.error(e.getMessage());
				e.printStackTrace();
			}
	}
	@RequestMapping(value = "/login.htm" ,method = RequestMethod.POST)
	@FlyNoNeedAuthorized
	public String loginHtm(String name,String password,String code,ModelMap model,HttpServletRequest req){
		try {
			login(name, password, code, req);
		} catch (FlyTransactionException e) {
			// Business errors show their description on the login form, while any other exception
			// shows its raw message.
			model.put("errorInfo", e.getDesc());
			return "mng/login";
		}catch (Exception e) {
			model.put("errorInfo", e.getMessage());
			return "mng/login";
		}finally {
			req.getSession().removeAttribute("CAPTCHA_CODE_KEY");
		}
		return "mng/index";
	}
	/**
	 * Throttling counts the attempt before the captcha check, so wrong codes also use up attempts.
	 * The session id changes and the login value is stored only after the service returns a login
	 * value.
	 */
	protected void login(String name,String password,String code,HttpServletRequest req) {
		// 判断登录频次
		Long loginTime = (Long)req.getSession().getAttribute(MngConstants.SESSION_LOGIN_TIME);
		// The first attempt in a session starts the 30-minute window.
		if(loginTime == null) {
			loginTime = System.currentTimeMillis();
			req.getSession().setAttribute(MngConstants.SESSION_LOGIN_TIME,loginTime);
		}
		Integer loginCount = (Integer)req.getSession().getAttribute(MngConstants.SESSION_LOGIN_COUNT);
		if(loginCount == null) {
			loginCount = 0;
		}
		// Within 30 minutes of the window start, attempts 1 to 6 are stored. The seventh, with
		// count 7, is refused and the stored count stays at 6, so later attempts are refused too
		// until the window passes.
		loginCount++;
		// 判断登录频次30分钟内不得超过6次
		long len = System.currentTimeMillis() - loginTime;
		// 在30分钟内
		if(len < 30 * 60 * 1000) {
			// 登录频次超过6次
			if( loginCount > 6) {
				throw new FlyTransactionException("您频繁登录失败，请过段时间再登录!");
			}else {
				req.getSession().setAttribute(MngConstants.SESSION_LOGIN_COUNT,loginCount);
			}
		}else {
			// 大于30分钟后，登录频次从新计算
			req.getSession().setAttribute(MngConstants.SESSION_LOGIN_COUNT,0);
			// The window start moves to the current time, together with the count reset to 0 on
			// the line above.
			req.getSession().setAttribute(MngConstants.SESSION_LOGIN_TIME,System.currentTimeMillis());
		}
		String imgCode = (String)req.getSession().getAttribute("CAPTCHA_CODE_KEY");
		// A captcha missing from the session fails the check even when code is also null.
		if(imgCode == null || !imgCode.equals(code)){
			throw new FlyTransactionException("验证码不正确!");
		}
		MngLoginVo loginVo = loginService.login(name, password);
		req.changeSessionId(); // 登录成功后换新的会话ID
		String loginVoStr = FlyMethods.toJsonLong(loginVo);
		req.getSession().setAttribute(MngConstants.SESSION_SITE_LOGIN_VO, loginVoStr);
		// Clearing the counter after success means the next login starts from zero; the window
		// start time is kept.
		req.getSession().removeAttribute(MngConstants.SESSION_LOGIN_COUNT);
	}
	@FlyNoNeedAuthorized
	@RequestMapping(value = "/login.json" ,method = RequestMethod.POST)
	public  void loginJson(String name,String password,String code,HttpServletRequest req,HttpServletResponse res) throws IOException{
		res.setCharacterEncoding("utf-8");
		res.setHeader("content-type", "text/html;charset=utf-8");
		FlyResult result = new FlyResult();
		try {
			login(name, password, code, req);
		}catch(FlyTransactionException e) {
			logger.error(e.getDesc());
			// Both failure kinds set code 000001. Business errors pass their own text, and other
			// errors get a fixed message.
			result.setCode("000001");
			result.setMsg(e.getDesc());
		}catch (Exception e) {
			logger.error(e.getMessage());
			result.setCode("000001");
			result.setMsg("登录失败");
		}finally {
			req.getSession().removeAttribute("CAPTCHA_CODE_KEY");
		}
		
		
		Gson gson = new Gson();
		String str = gson.toJson(result);
		// The JSON text is sent with a plain-text content type, which replaces the header set at
		// the top.
		res.setContentType("text/plain; charset=utf-8");
		
		res.getWriter().print(str);
	}
}
