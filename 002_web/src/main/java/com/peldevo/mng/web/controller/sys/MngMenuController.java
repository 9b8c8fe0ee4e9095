/*
 * Handles menu maintenance under /sys/menu: a GET page for the tree, a POST endpoint that returns
 * the children of a parent as maps, GET pages for add, edit and view, and POST endpoints that add,
 * update and bulk-delete through MngMenuService. The add and update submits write their JSON
 * result by hand to the response stream, while deletes returns its FlyResult through
 * @ResponseBody. Each submit catches any exception from the service, copies its message into the
 * result with code 000001, and logs it through MngLogService at ERROR level with the current
 * login.
 */
package com.peldevo.mng.web.controller.sys;

import com.peldevo.core.exception.FlyTransactionException;
import com.peldevo.core.utils.FlyMethods;
import com.peldevo.core.web.FlyHtmlJsonBody;
import com.peldevo.core.web.FlyResult;
import com.peldevo.core.web.FlyValueResult;
import com.peldevo.mng.dao.mng.dict.LogLevels;
import com.peldevo.mng.dao.mng.single.mapper.MngMenuMapper;
import com.peldevo.mng.dao.mng.single.model.MngMenu;
import com.peldevo.mng.service.sys.MngLogService;
import com.peldevo.mng.service.sys.MngMenuService;
import com.peldevo.mng.vo.MngLoginVo;
import com.peldevo.mng.web.controller.MngController;

import java.util.HashMap;
import java.util.List;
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

@Controller
@RequestMapping("/sys/menu")
public class MngMenuController extends MngController {

    @Autowired
    private MngMenuMapper menuMapper;
    @Autowired
    private MngMenuService menuService;
    @Autowired
    private MngLogService logService;

    /**
     * 菜单显示
     */
    @RequestMapping(value = "/main.htm", method = RequestMethod.GET)
    public String menuHtm(HttpServletRequest req) {
        return "mng/sys/menu/main";
    }

    /**
     * 菜单显示
     */
    @RequestMapping(value = "/menus.json", method = RequestMethod.POST)
    @ResponseBody
    public List<Map<String, Object>> menusJson(String parentId, ModelMap model) {
        // parentId goes to the service untrimmed, and the ModelMap is not used.
        return menuService.menus(parentId);
    }

    /**
     * 增加菜单页面显示
     */
    @RequestMapping(value = "/add.htm", method = RequestMethod.GET)
    public String addHtm(String parentId, String sysId, ModelMap model, HttpServletRequest req) {
        // Both ids are trimmed before the check, so the check sees the trimmed values. The page
        // fails only when FlyMethods.isNull holds for both; either id alone is enough, and both go
        // to the template as they are.
        parentId = FlyMethods.trimSpace(parentId);
        sysId = FlyMethods.trimSpace(sysId);
        if (FlyMethods.isNull(parentId) && FlyMethods.isNull(sysId)) {
            throw new FlyTransactionException("上级菜单ID和系统ID不能都为空!");
        }
        model.put("parentId", parentId);
        model.put("sysId", sysId);
        return "mng/sys/menu/add";
    }

    /**
     * 增加菜单
     */
    @RequestMapping(value = "/add.json", method = RequestMethod.POST)
    @FlyHtmlJsonBody
    public void addJson(String name, Integer menuIndex, String uri, String remark, String parentId, ModelMap model,
            HttpServletRequest req, HttpServletResponse resp) {
        // The response is set to UTF-8 text/html before anything is written; the JSON body at the
        // end is encoded with the same UTF-8 charset, so the header matches the bytes.
        resp.setCharacterEncoding("utf-8");
        resp.setHeader("content-type", "text/html;charset=utf-8");
        // The value map starts empty, so a failed request still returns a value object, just
        // without id and name.
        FlyValueResult<Map<String, Object>> result = new FlyValueResult<Map<String, Object>>();
        result.setValue(new HashMap<String, Object>());
        // getLoginVo runs outside the try, so an exception it throws is not turned into a code
        // 000001 result, and this method writes no body in that case.
        MngLoginVo loginVo = this.getLoginVo(req);
        try {
            parentId = FlyMethods.trimNull(parentId);
            // A parentId of "-1" is sent to the service as null; any other value from trimNull is
            // passed on as the parent. The service returns the new id, which goes back together
            // with the submitted name.
            String id = menuService.add(name, menuIndex, uri, remark, "-1".equals(parentId) ? null : parentId, loginVo);
            result.getValue().put("id", id);
            result.getValue().put("name", name);
        } catch (Exception e) {
            result.setCode("000001");
            result.setMsg(e.getMessage());
            logService.log(LogLevels.ERROR, "增加菜单", e.getMessage(), loginVo);
        }
        try {
            // This runs on success and on failure alike; if the write fails, the exception is only
            // printed, so the client may get an empty or partial body.
            resp.getOutputStream().write(FlyMethods.toJsonLong(result).getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改菜单页面显示
     */
    @RequestMapping(value = "/update.htm", method = RequestMethod.GET)
    public String updateHtm(String id, ModelMap model, HttpServletRequest req) {
        this.checkNotNull(id, "ID");
        MngMenu menu = menuMapper.selectByPrimaryKey(id);
        if (menu == null) {
            throw new FlyTransactionException("菜单不存在!");
        }
        model.put("menu", menu);
        return "mng/sys/menu/update";
    }

    /**
     * 修改菜单
     */
    @RequestMapping(value = "/update.json", method = RequestMethod.POST)
    @FlyHtmlJsonBody
    public void updateJson(String id, String name, Integer menuIndex, String uri, String remark, ModelMap model,
            HttpServletRequest req, HttpServletResponse resp) {
        resp.setCharacterEncoding("utf-8");
        resp.setHeader("content-type", "text/html;charset=utf-8");
        FlyValueResult<String> result = new FlyValueResult<String>();
        MngLoginVo loginVo = this.getLoginVo(req);
        try {
            // On success the result value is the submitted name, not data read back after the
            // update.
            menuService.update(id, name, menuIndex, uri, remark, loginVo);
            result.setValue(name);
        } catch (Exception e) {
            result.setCode("000001");
            result.setMsg(e.getMessage());
            logService.log(LogLevels.ERROR, "修改菜单", e.getMessage(), loginVo);
        }
        try {
            resp.getOutputStream().write(FlyMethods.toJsonLong(result).getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除菜单
     */
    @RequestMapping(value = "/deletes.json", method = RequestMethod.POST)
    @ResponseBody
    public FlyResult deletes(@RequestParam(value = "ids[]", required = false) String[] ids, HttpServletRequest req) {
        FlyResult result = new FlyResult();
        MngLoginVo loginVo = this.getLoginVo(req);
        try {
            // ids[] is optional in the request, so a call without it passes null to the service.
            menuService.deletes(ids, loginVo);
        } catch (Exception e) {
            result.setCode("000001");
            result.setMsg(e.getMessage());
            logService.log(LogLevels.ERROR, "删除菜单", e.getMessage(), loginVo);
        }
        return result;
    }

    /**
     * 查看菜单
     */
    @RequestMapping(value = "/view.htm", method = RequestMethod.GET)
    public String viewHtm(String id, ModelMap model, HttpServletRequest req) {
        // Same null check and not-found rule as updateHtm; only the view name differs.
        this.checkNotNull(id, "ID");
        MngMenu menu = menuMapper.selectByPrimaryKey(id);
        if (menu == null) {
            throw new FlyTransactionException("菜单不存在!");
        }
        model.put("menu", menu);
        return "mng/sys/menu/view";
    }
}
