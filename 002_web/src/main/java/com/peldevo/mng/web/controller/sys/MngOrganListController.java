/*
 * Serves a flat, paged list of organizations under /sys/organlist. Paging and filtering by name go
 * through MngOrganListService, while the edit page reads the organization and its two possible
 * parents directly through MngOrganMapper.
 */
package com.peldevo.mng.web.controller.sys;

import com.peldevo.core.exception.FlyTransactionException;
import com.peldevo.core.utils.FlyMethods;
import com.peldevo.core.web.FlyPageResult;
import com.peldevo.mng.dao.mng.single.mapper.MngOrganMapper;
import com.peldevo.mng.dao.mng.single.model.MngOrgan;
import com.peldevo.mng.service.sys.MngOrganListService;
import com.peldevo.mng.web.controller.MngController;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/sys/organlist")
public class MngOrganListController extends MngController {

    @Autowired
    private MngOrganListService organListService;
    @Autowired
    private MngOrganMapper organMapper;

    /**
     * 机构列表显示
     */
    @RequestMapping(value = "/list.htm", method = RequestMethod.GET)
    public String listHtm(HttpServletRequest req) {
        return "mng/sys/organlist/list";
    }

    /**
     * 机构列表分页
     */
    @RequestMapping(value = "/pagination.json", method = RequestMethod.POST)
    @ResponseBody
    public FlyPageResult<Object> paginationJson(String name, Integer page, Integer rows, String sort, String order) {
        // All arguments, any of which may be null, go to the service unchanged, and the row type
        // of the page is left as Object.
        return organListService.pagination(name, page, rows, sort, order);
    }

    /**
     * 机构列表增加显示
     */
    @RequestMapping(value = "/add.htm", method = RequestMethod.POST)
    public String addHtm(ModelMap model, HttpServletRequest req) {
        // Returns the add form with no model data; unlike /sys/organ/add.htm, no parent id is
        // required.
        return "mng/sys/organlist/add";
    }

    /**
     * 机构列表修改显示
     */
    @RequestMapping(value = "/update.htm", method = RequestMethod.POST)
    public String updateHtm(String id, ModelMap model, HttpServletRequest req) {
        // Here the value returned by checkNotNull is the key used for the query.
        id = this.checkNotNull(id, "机构ID");
        MngOrgan organ = organMapper.selectByPrimaryKey(id);
        if (organ == null) {
            throw new FlyTransactionException("机构不存在!");
        }
        model.put("organ", organ);

        // Both parents are looked up as in MngOrganController. Each is added to the model only
        // when its id is non-empty and the row exists, so a missing parent leaves the attribute
        // unset rather than failing the page.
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

        return "mng/sys/organlist/update";
    }
}
