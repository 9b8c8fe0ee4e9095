/*
 * Serves the pages and JSON endpoints that list, assign and remove the roles of one person under
 * /sys/personRole. Each call is keyed by personId and delegated to MngPersonRoleService. Assign
 * and remove pass along the login object from the request. A thrown exception becomes result code
 * 000001 with its message, and is recorded as an error entry through MngLogService.
 */
package com.peldevo.mng.web.controller.sys;

import com.peldevo.core.utils.FlyMethods;
import com.peldevo.core.web.FlyHtmlJsonBody;
import com.peldevo.core.web.FlyPageResult;
import com.peldevo.core.web.FlyResult;
import com.peldevo.core.web.FlyValueResult;
import com.peldevo.mng.dao.mng.dict.LogLevels;
import com.peldevo.mng.dao.mng.single.model.MngRole;
import com.peldevo.mng.service.sys.MngLogService;
import com.peldevo.mng.service.sys.MngPersonRoleService;
import com.peldevo.mng.vo.MngLoginVo;
import com.peldevo.mng.web.controller.MngController;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 个人角色控制器
 */
@Controller
@RequestMapping(value = "/sys/personRole")
public class MngPersonRoleController extends MngController {
	@Autowired
	private MngPersonRoleService personRoleService;
	@Autowired
	private MngLogService logService;

	@RequestMapping(value = "/list.htm", method = RequestMethod.GET)
	public String listHtm(HttpServletRequest req) {
		return "mng/sys/personRole/list";
	}

	/**
	 * 分页
	 * @param personId
	 * @param name
	 * @param code
	 * @param page
	 * @param rows
	 * @param sort
	 * @param order
	 * @return
	 */
	@RequestMapping(value = "/pagination.json", method = RequestMethod.POST)
	@ResponseBody
	public FlyPageResult<MngRole> paginationJson(String personId, String name, String code, Integer page, Integer rows, String sort,
			String order) {
		// Returns the roles found for personId, filtered by name and code and paged and sorted as
		// requested.
		return personRoleService.pagination(personId, name, code, page, rows, sort, order);
	}

    @RequestMapping(value = "/assign.htm", method = RequestMethod.POST)
	public String assignHtm(String personId, ModelMap model, HttpServletRequest req) {
		checkNotNull(personId, "个人ID");
        // personId is handed to the assign view through the model so that its later assign.json
        // call can send it back.
        model.put("personId", personId);
		return "mng/sys/personRole/assign";
	}

	@RequestMapping(value = "/assign.json", method = RequestMethod.POST)
	@FlyHtmlJsonBody
    public void assignJson(String personId, String roleId, ModelMap model, HttpServletRequest req, HttpServletResponse resp) {
        resp.setCharacterEncoding("utf-8");
		resp.setHeader("content-type", "text/html;charset=utf-8");
		// The value is set to an empty map before the call, so the JSON carries an empty value
		// object whether the assignment succeeds or fails.
		FlyValueResult<Map<String, Object>> result = new FlyValueResult<Map<String, Object>>();
		result.setValue(new HashMap<String, Object>());

		MngLoginVo loginVo = getLoginVo(req);
		try {
			// Assigns one role per call; roleId is a single value, unlike the array that
			// removes.json takes.
			personRoleService.assign(personId, roleId, loginVo);
		} catch (Exception e) {
			result.setCode("000001");
			result.setMsg(e.getMessage());

			logService.log(LogLevels.ERROR, "个人分配角色", e.getMessage(), loginVo);
		}
		try {
			// Written by hand in UTF-8 to match the text/html header; a failed write is only
			// printed, and no body may reach the client.
			resp.getOutputStream().write(FlyMethods.toJsonLong(result).getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    @RequestMapping(value = "/removes.json", method = RequestMethod.POST)
	@ResponseBody
    public FlyResult removesJson(String personId, @RequestParam(value = "roleIds[]", required = false) String[] roleIds, HttpServletRequest req) {
        FlyResult result = new FlyResult();
		MngLoginVo loginVo = getLoginVo(req);
		try {
			personRoleService.removes(personId, roleIds, loginVo);
		} catch (Exception e) {
			result.setCode("000001");
			result.setMsg(e.getMessage());

			logService.log(LogLevels.ERROR, "个人角色收回", e.getMessage(), loginVo);
		}

		return result;
	}
}
