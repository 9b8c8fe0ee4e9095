/*
 * Serves the pages and JSON endpoints for creating, listing, changing, deleting and viewing roles
 * under /sys/role. The update and view pages read the role directly through MngRoleMapper and
 * throw a FlyTransactionException when it is missing. Listing and all writes go through
 * MngRoleService, with the login object taken from the request. Write failures are reported as
 * code 000001 with the exception message, and logged as errors.
 */
package com.peldevo.mng.web.controller.sys;

import com.peldevo.core.exception.FlyTransactionException;
import com.peldevo.core.utils.FlyMethods;
import com.peldevo.core.web.FlyHtmlJsonBody;
import com.peldevo.core.web.FlyPageResult;
import com.peldevo.core.web.FlyResult;
import com.peldevo.mng.dao.mng.dict.LogLevels;
import com.peldevo.mng.dao.mng.dict.YesNos;
import com.peldevo.mng.dao.mng.single.mapper.MngRoleMapper;
import com.peldevo.mng.dao.mng.single.model.MngRole;
import com.peldevo.mng.service.sys.MngLogService;
import com.peldevo.mng.service.sys.MngRoleService;
import com.peldevo.mng.vo.MngLoginVo;
import com.peldevo.mng.web.controller.MngController;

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
 * 角色控制器
 */
@Controller
@RequestMapping(value = "/sys/role")
public class MngRoleController extends MngController {
	@Autowired
	private MngRoleMapper roleMapper;
	@Autowired
	private MngRoleService roleService;
	@Autowired
	private MngLogService logService;

	@RequestMapping(value = "/list.htm", method = RequestMethod.GET)
	public String listHtml(ModelMap model, HttpServletRequest req) {
		// "isRoots" holds the YesNos dictionary; the list, add, update and view pages all receive
		// it so the isRoot flag can be shown or chosen.
		model.put("isRoots", YesNos.dict);
		return "mng/sys/role/list";
	}

	/**
	 * 分页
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
	public FlyPageResult<MngRole> paginationJson(String name, String code, Integer page, Integer rows, String sort,
			String order) {
		// name and code act as filters, and page, rows, sort and order are passed to the service
		// unchanged.
		return roleService.pagination(name, code, page, rows, sort, order);
	}

	@RequestMapping(value = "/add.htm", method = RequestMethod.POST)
	public String addHtml(ModelMap model, HttpServletRequest req) {
		model.put("isRoots", YesNos.dict);
		return "mng/sys/role/add";
	}

	@RequestMapping(value = "/add.json", method = RequestMethod.POST)
	@FlyHtmlJsonBody
	public void addJson(String name, String code, String remark, Short isRoot, ModelMap model, HttpServletRequest req,
			HttpServletResponse resp) {
		// The response is written by hand as JSON under a text/html content type, so the charset
		// must be set before the stream is opened.
		resp.setCharacterEncoding("utf-8");
		resp.setHeader("content-type", "text/html;charset=utf-8");
		FlyResult result = new FlyResult();

		MngLoginVo loginVo = getLoginVo(req);
		try {
			// isRoot is bound from the request as a Short; when the parameter is absent it binds
			// as null and is passed on as such.
			roleService.add(name, code, remark, isRoot, loginVo);
		} catch (Exception e) {
			// Any exception becomes code 000001 with its message; a result left untouched keeps
			// the defaults set by the FlyResult constructor.
			result.setCode("000001");
			result.setMsg(e.getMessage());

			logService.log(LogLevels.ERROR, "增加角色", e.getMessage(), loginVo);
		}
		try {
			// Encoded as UTF-8 to match the header; a failed write is printed and not reported to
			// the client.
			resp.getOutputStream().write(FlyMethods.toJsonLong(result).getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@RequestMapping(value = "/update.htm", method = RequestMethod.POST)
	public String updateHtm(String id, ModelMap model, HttpServletRequest req) {
		// The value returned by checkNotNull replaces id before the lookup.
		id = checkNotNull(id, "ID");
		MngRole role = roleMapper.selectByPrimaryKey(id);
		if (role == null) {
			// A missing role aborts the page instead of rendering an empty form.
			throw new FlyTransactionException("角色不存在!");
		}
		model.put("role", role);
		model.put("isRoots", YesNos.dict);
		return "mng/sys/role/update";
	}

	@RequestMapping(value = "/update.json", method = RequestMethod.POST)
	@FlyHtmlJsonBody
	public void updateJson(String id, String name, String code, String remark, Short isRoot, ModelMap model, HttpServletRequest req,
			HttpServletResponse resp) {
		resp.setCharacterEncoding("utf-8");
		resp.setHeader("content-type", "text/html;charset=utf-8");
		FlyResult result = new FlyResult();

		MngLoginVo loginVo = getLoginVo(req);
		try {
			// id selects the role to change, and every other field is passed exactly as received.
			roleService.update(id, name, code, remark, isRoot, loginVo);
		} catch (Exception e) {
			result.setCode("000001");
			result.setMsg(e.getMessage());

			logService.log(LogLevels.ERROR, "修改角色", e.getMessage(), loginVo);
		}
		try {
			resp.getOutputStream().write(FlyMethods.toJsonLong(result).getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@RequestMapping(value = "/deletes.json", method = RequestMethod.POST)
	@ResponseBody
	public FlyResult deletesJson(@RequestParam(value = "ids[]", required = false) String[] ids, HttpServletRequest req) {
		FlyResult result = new FlyResult();
		MngLoginVo loginVo = getLoginVo(req);
		try {
			roleService.deletes(ids, loginVo);
		} catch (Exception e) {
			result.setCode("000001");
			result.setMsg(e.getMessage());

			logService.log(LogLevels.ERROR, "删除角色", e.getMessage(), loginVo);
		}

		return result;
	}

	@RequestMapping(value = "/view.htm", method = RequestMethod.POST)
	public String viewHtm(String id, ModelMap model, HttpServletRequest req) {
		// Same lookup and check as updateHtm; only the returned view differs.
		id = checkNotNull(id, "ID");
		MngRole role = roleMapper.selectByPrimaryKey(id);
		if (role == null) {
			throw new FlyTransactionException("角色不存在!");
		}
		model.put("role", role);
		model.put("isRoots", YesNos.dict);
		return "mng/sys/role/view";
	}
}
