/*
 * Serves the admin log screens under /sys/log: a GET page for the log list, a POST JSON endpoint
 * that returns one page of entries, and a POST page that shows a single entry. Paging and
 * filtering go through MngLogService, while the single-entry view reads the row directly through
 * MngLogMapper. Both pages get the LogLevels dictionary so their templates can show level values.
 */
package com.peldevo.mng.web.controller.sys;

import com.peldevo.core.exception.FlyTransactionException;
import com.peldevo.core.web.FlyPageResult;
import com.peldevo.mng.dao.mng.dict.LogLevels;
import com.peldevo.mng.dao.mng.single.mapper.MngLogMapper;
import com.peldevo.mng.dao.mng.single.model.MngLog;
import com.peldevo.mng.service.sys.MngLogService;
import com.peldevo.mng.web.controller.MngController;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/sys/log")
public class MngLogController extends MngController {

    @Autowired
    private MngLogMapper logMapper;
    @Autowired
    private MngLogService logService;

    /**
     * 日志列表显示
     */
    @RequestMapping(value = "/list.htm", method = RequestMethod.GET)
    public String listHtm(HttpServletRequest req, ModelMap model) {
        // The template gets the whole level dictionary here; the rows themselves come later from
        // pagination.json.
        model.put("logLevels", LogLevels.dict);
        return "mng/sys/log/list";
    }

    /**
     * 日志列表分页
     */
    @RequestMapping(value = "/pagination.json", method = RequestMethod.POST)
    @ResponseBody
    public FlyPageResult<MngLog> paginationJson(Short level, String name, Integer page, Integer rows, String sort, String order) {
        // All six arguments, any of which may be null, go to the service unchanged; no defaults
        // for page or rows are applied here.
        return logService.pagination(level, name, page, rows, sort, order);
    }

    /**
     * 日志查看页面显示
     */
    @RequestMapping(value = "/view.htm", method = RequestMethod.POST)
    public String viewHtm(String id, ModelMap model, HttpServletRequest req) {
        // The value returned by checkNotNull, not the raw parameter, becomes the key for the
        // query.
        id = checkNotNull(id, "ID");
        MngLog log = logMapper.selectByPrimaryKey(id);
        // A missing row ends the request with FlyTransactionException instead of rendering an
        // empty view.
        if (log == null) {
            throw new FlyTransactionException("日志不存在!");
        }
        model.put("log", log);
        model.put("logLevels", LogLevels.dict);
        return "mng/sys/log/view";
    }
}
