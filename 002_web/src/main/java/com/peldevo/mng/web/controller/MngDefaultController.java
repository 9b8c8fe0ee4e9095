/*
 * Maps GET /default/main.htm to the mng/default view, without reading the request or adding model
 * data.
 */
package com.peldevo.mng.web.controller;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping("/default")
public class MngDefaultController extends MngController {
	@RequestMapping(value="/main.htm" ,method = RequestMethod.GET)
	public String mainHtm(HttpServletRequest req){
		return "mng/default";
	}
}
