/*
 * Serves the role-to-menu assignment screen under /sys/roleMenu. The page loads a menu tree for a
 * chosen role from MngRoleMenuService, then posts the selected menu ids back to be saved for that
 * role. Save failures become code 000001 with the exception message, and are logged as errors.
 */
package com.peldevo.mng.web.controller.sys;

import com.peldevo.core.web.FlyResult;
import com.peldevo.core.web.FlyTreeNode;
import com.peldevo.mng.dao.mng.dict.LogLevels;
import com.peldevo.mng.dao.mng.multi.mapper.MngMRoleMenuMapper;
import com.peldevo.mng.service.sys.MngLogService;
import com.peldevo.mng.service.sys.MngRoleMenuService;
import com.peldevo.mng.vo.MngLoginVo;
import com.peldevo.mng.web.controller.MngController;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 角色菜单控制器
 */
@Controller
@RequestMapping(value = "/sys/roleMenu")
public class MngRoleMenuController extends MngController {
	@Autowired
	private MngRoleMenuService roleMenuService;
	@Autowired
	private MngMRoleMenuMapper mRoleMenuMapper;
	@Autowired
	private MngLogService logService;

	@RequestMapping(value = "/main.htm", method = RequestMethod.GET)
	public String menuHtm(HttpServletRequest req) {
		return "mng/sys/roleMenu/main";
	}

	@RequestMapping(value = "/menuTree.json", method = RequestMethod.POST)
	@ResponseBody
	public List<FlyTreeNode> menuTreeJson(String roleId, ModelMap model) {
		// The service builds the list of FlyTreeNode items for roleId, which the main page renders
		// as its tree.
		return roleMenuService.menuTreeByRoleId(roleId);
	}

	@RequestMapping(value = "/save.json", method = RequestMethod.POST)
	@ResponseBody
	public FlyResult saveJson(String roleId, @RequestParam(value = "menuIds[]", required = false) String[] menuIds,
			HttpServletRequest req) {
		FlyResult result = new FlyResult();
		MngLoginVo loginVo = getLoginVo(req);
		try {
			// Saves the given menu ids for roleId in one call, passing along the login object read
			// from the request.
			roleMenuService.save(roleId, menuIds, loginVo);
		} catch (Exception e) {
			result.setCode("000001");
			result.setMsg(e.getMessage());

			logService.log(LogLevels.ERROR, "角色分配菜单", e.getMessage(), loginVo);
		}

		return result;
	}
}
