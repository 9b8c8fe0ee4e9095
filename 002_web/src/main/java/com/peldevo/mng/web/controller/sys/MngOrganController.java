/*
 * Handles organization maintenance under /sys/organ: a GET page, a POST endpoint that returns
 * organizations as maps for a given id, pages for add, update and view, and submits for add,
 * update and bulk delete through MngOrganService. An organization can point to two parents,
 * parentId and parentId2. The update and view pages look up both through MngOrganMapper and put
 * each one found into the model. Add and update write their JSON result straight to the response
 * as UTF-8 text/html, deletes returns a FlyResult via @ResponseBody, and every submit logs service
 * failures at ERROR level with the current login.
 */
package com.peldevo.mng.web.controller.sys;

import com.peldevo.core.exception.FlyTransactionException;
import com.peldevo.core.utils.FlyMethods;
import com.peldevo.core.web.FlyHtmlJsonBody;
import com.peldevo.core.web.FlyResult;
import com.peldevo.core.web.FlyValueResult;
import com.peldevo.mng.dao.mng.dict.LogLevels;
import com.peldevo.mng.dao.mng.single.mapper.MngOrganMapper;
import com.peldevo.mng.dao.mng.single.model.MngOrgan;
import com.peldevo.mng.service.sys.MngLogService;
import com.peldevo.mng.service.sys.MngOrganService;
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
@RequestMapping("/sys/organ")
public class MngOrganController extends MngController {

    @Autowired
    private MngOrganMapper organMapper;
    @Autowired
    private MngOrganService organService;
    @Autowired
    private MngLogService logService;

    /**
     * 机构列表显示
     */
    @RequestMapping(value = "/main.htm", method = RequestMethod.GET)
    public String organHtm(HttpServletRequest req) {
        return "mng/sys/organ/main";
    }

    /**
     * 机构列表显示
     */
    @RequestMapping(value = "/organs.json", method = RequestMethod.POST)
    @ResponseBody
    public List<Map<String, Object>> organsJson(String id, ModelMap model) {
        // The posted id goes to the service unchanged, and the ModelMap is not used.
        return organService.organs(id);
    }

    /**
     * 机构增加显示
     */
    @RequestMapping(value = "/add.htm", method = RequestMethod.POST)
    public String addHtm(String parentId, ModelMap model, HttpServletRequest req) {
        // Unlike the menu add page, a parent is required here. The raw parameter, not
        // checkNotNull's return value, is what goes into the model.
        this.checkNotNull(parentId, "上级机构");
        model.put("parentId", parentId);
        return "mng/sys/organ/add";
    }

    /**
     * 机构增加提交
     */
    @RequestMapping(value = "/add.json", method = RequestMethod.POST)
    @FlyHtmlJsonBody
    public void addJson(String name, String fullName, String province, String city, String remark, Integer orgIndex, String parentId,
            String parentId2, ModelMap model, HttpServletRequest req, HttpServletResponse resp) {
        resp.setCharacterEncoding("utf-8");
        resp.setHeader("content-type", "text/html;charset=utf-8");
        // The empty map means a failed request still returns a value object, just without id and
        // name.
        FlyValueResult<Map<String, Object>> result = new FlyValueResult<Map<String, Object>>();
        result.setValue(new HashMap<String, Object>());
        MngLoginVo loginVo = this.getLoginVo(req);
        try {
            // parentId is normalised before the service call: a trimmed value that
            // FlyMethods.isNull accepts, or the literal "-1", becomes null. parentId2 gets no such
            // treatment and is passed on as received.
            parentId = FlyMethods.trim(parentId);
            if (FlyMethods.isNull(parentId) || "-1".equals(parentId)) {
                parentId = null;
            }
            // Any exception from the service lands in the catch below, which turns it into code
            // 000001 with the exception message and an ERROR log entry.
            String id = organService.add(name, fullName, province, city, remark, orgIndex, parentId, parentId2, loginVo);
            result.getValue().put("id", id);
            result.getValue().put("name", name);
        } catch (Exception e) {
            result.setCode("000001");
            result.setMsg(e.getMessage());
            logService.log(LogLevels.ERROR, "增加机构", e.getMessage(), loginVo);
        }

        try {
            // The body is written in both outcomes; a write error is only printed, which leaves
            // the client with whatever bytes got through.
            resp.getOutputStream().write(FlyMethods.toJsonLong(result).getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 机构修改显示
     */
    @RequestMapping(value = "/update.htm", method = RequestMethod.POST)
    public String updateHtm(String id, ModelMap model, HttpServletRequest req) {
        this.checkNotNull(id, "ID");
        // A null id is rejected before the query, and a missing row ends the request with
        // FlyTransactionException.
        MngOrgan organ = organMapper.selectByPrimaryKey(id);
        if (organ == null) {
            throw new FlyTransactionException("机构不存在!");
        }
        model.put("organ", organ);

        // The first parent is looked up only when its trimmed id is non-empty, and it is added
        // only if the row exists. A dangling parent id therefore leaves parentOrgan out of the
        // model instead of failing the page.
        String parentId = FlyMethods.trimNull(organ.getParentId());
        if (FlyMethods.isNotNull(parentId)) {
            MngOrgan parentOrgan = organMapper.selectByPrimaryKey(parentId);
            if (parentOrgan != null) {
                model.put("parentOrgan", parentOrgan);
            }
        }

        // The second parent follows the same rule on its own: an organization with only parentId2
        // set gets parentOrgan2 and no parentOrgan.
        String parentId2 = FlyMethods.trimNull(organ.getParentId2());
        if (FlyMethods.isNotNull(parentId2)) {
            MngOrgan parentOrgan2 = organMapper.selectByPrimaryKey(parentId2);
            if (parentOrgan2 != null) {
                model.put("parentOrgan2", parentOrgan2);
            }
        }
        return "mng/sys/organ/update";
    }

    /**
     * 查看机构
     */
    @RequestMapping(value = "/view.htm", method = RequestMethod.POST)
    public String viewHtm(String id, ModelMap model, HttpServletRequest req) {
        this.checkNotNull(id, "ID");
        // These lookups repeat those of updateHtm, including the silent skip of missing parents;
        // only the returned view differs.
        MngOrgan organ = organMapper.selectByPrimaryKey(id);
        if (organ == null) {
            throw new FlyTransactionException("机构不存在!");
        }
        model.put("organ", organ);

        String parentId = FlyMethods.trimNull(organ.getParentId());
        if (FlyMethods.isNotNull(parentId)) {
            MngOrgan parentOrgan = organMapper.selectByPrimaryKey(parentId);
            if (parentOrgan != null) {
                model.put("parentOrgan", parentOrgan);
            }
        }

        String parentId2 = FlyMethods.trimNull(organ.getParentId2());
        if (FlyMethods.isNotNull(parentId2)) {
            MngOrgan parentOrgan2 = organMapper.selectByPrimaryKey(parentId2);
            if (parentOrgan2 != null) {
                model.put("parentOrgan2", parentOrgan2);
            }
        }

        return "mng/sys/organ/view";
    }

    /**
     * 机构修改提交
     */
    @RequestMapping(value = "/update.json", method = RequestMethod.POST)
    @FlyHtmlJsonBody
    public void updateJson(String id, String name, String fullName, String province, String city, String remark, Integer orgIndex,
            ModelMap model, HttpServletRequest req, HttpServletResponse resp) {
        resp.setCharacterEncoding("utf-8");
        resp.setHeader("content-type", "text/html;charset=utf-8");
        FlyValueResult<String> result = new FlyValueResult<String>();
        MngLoginVo loginVo = this.getLoginVo(req);
        try {
            // Only the editable fields go to the service; this endpoint cannot change either
            // parent.
            organService.update(id, name, fullName, province, city, remark, orgIndex, loginVo);
            result.setValue(name);
        } catch (Exception e) {
            result.setCode("000001");
            result.setMsg(e.getMessage());
            logService.log(LogLevels.ERROR, "修改机构", e.getMessage(), loginVo);
        }
        try {
            resp.getOutputStream().write(FlyMethods.toJsonLong(result).getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除机构
     */
    @RequestMapping(value = "/deletes.json", method = RequestMethod.POST)
    @ResponseBody
    public FlyResult deletes(@RequestParam(value = "ids[]", required = false) String[] ids, HttpServletRequest req) {
        FlyResult result = new FlyResult();
        MngLoginVo loginVo = this.getLoginVo(req);
        try {
            // ids[] is optional, so null reaches the service when it is absent; a failure is
            // reported in the result body, not as an HTTP error.
            organService.deletes(ids, loginVo);
        } catch (Exception e) {
            result.setCode("000001");
            result.setMsg(e.getMessage());
            logService.log(LogLevels.ERROR, "删除机构", e.getMessage(), loginVo);
        }
        return result;
    }
}
