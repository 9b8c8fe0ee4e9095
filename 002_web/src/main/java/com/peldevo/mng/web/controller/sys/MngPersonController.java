/*
 * Serves the pages and JSON endpoints for managing persons under /sys/person. The .htm handlers
 * load a person or organ through the mappers, throw a FlyTransactionException when a lookup finds
 * nothing, and return a view name with the found entities in the model. The write handlers pass
 * all input, plus the login object read from the request, to MngPersonService. Any exception from
 * the service becomes result code 000001 with its message, and is recorded as an error through
 * MngLogService.
 */
package com.peldevo.mng.web.controller.sys;

import com.peldevo.core.exception.FlyTransactionException;
import com.peldevo.core.utils.FlyMethods;
import com.peldevo.core.web.FlyHtmlJsonBody;
import com.peldevo.core.web.FlyPageResult;
import com.peldevo.core.web.FlyResult;
import com.peldevo.mng.dao.mng.dict.LogLevels;
import com.peldevo.mng.dao.mng.dict.YesNos;
import com.peldevo.mng.dao.mng.single.mapper.MngOrganMapper;
import com.peldevo.mng.dao.mng.single.mapper.MngPersonMapper;
import com.peldevo.mng.dao.mng.single.model.MngOrgan;
import com.peldevo.mng.dao.mng.single.model.MngPerson;
import com.peldevo.mng.service.sys.MngLogService;
import com.peldevo.mng.service.sys.MngPersonService;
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
import org.springframework.web.multipart.MultipartFile;

/**
 * 用户控制器
 */
@Controller
@RequestMapping(value = "/sys/person")
public class MngPersonController extends MngController {
	@Autowired
	private MngPersonMapper personMapper;
	@Autowired
	private MngPersonService personService;
	@Autowired
	private MngOrganMapper organMapper;
	@Autowired
	private MngLogService logService;

	/**
	 * Puts the YesNos dictionary under "lockStates" so the list view can offer the values used for
	 * the lockState filter of pagination.json.
	 */
	@RequestMapping(value = "/list.htm", method = RequestMethod.GET)
	public String listHtml(ModelMap model, HttpServletRequest req) {
		model.put("lockStates", YesNos.dict);
		return "mng/sys/person/list";
	}

	/**
	 * 分页
	 */
	@RequestMapping(value = "/pagination.json", method = RequestMethod.POST)
	@ResponseBody
	public FlyPageResult<MngPerson> paginationJson(String orgId, String loginName, String name, String mobile, String email,
			String address, Short lockState, Integer page, Integer rows, String sort, String order) {
	
		// All filters, paging and sort values are passed on unchanged; how null or empty values
		// are treated is left to the service.
		return personService.pagination(orgId, loginName, name, mobile, email, address, lockState, page, rows, sort, order);
	}

	@RequestMapping(value = "/add.htm", method = RequestMethod.POST)
	public String addHtml(String orgId, ModelMap model, HttpServletRequest req) {
		// The value returned by checkNotNull replaces orgId, so the lookup below uses whatever
		// that call returns.
		orgId = checkNotNull(orgId, "机构ID");
		MngOrgan organ = organMapper.selectByPrimaryKey(orgId);
		// A missing organ aborts with an exception instead of rendering the add form, which needs
		// the organ in the model.
		if (organ == null) {
			throw new FlyTransactionException("机构不存在!");
		}
		model.put("organ", organ);
		return "mng/sys/person/add";
	}

	@RequestMapping(value = "/add.json", method = RequestMethod.POST)
	@FlyHtmlJsonBody
	public void addJson(String loginName, String name, String mobile, String email, String address, String remark, String orgId,
			MultipartFile file, String newPwd, String newPwd2, ModelMap model, HttpServletRequest req,
			HttpServletResponse resp) {
		// The body is written by hand as JSON under a text/html content type, so the encoding and
		// header are set before the output stream is taken.
		resp.setCharacterEncoding("utf-8");
		resp.setHeader("content-type", "text/html;charset=utf-8");
		FlyResult result = new FlyResult();

		// Read outside the try, so a failure here is not turned into an error result.
		MngLoginVo loginVo = getLoginVo(req);
		try {
			personService.add(loginName, name, mobile, email, address, remark, orgId, file, newPwd, newPwd2, loginVo);
		} catch (Exception e) {
			// On any exception the result carries code 000001 and the exception message; if the
			// log call below throws, it leaves the method before any body is written.
			result.setCode("000001");
			result.setMsg(e.getMessage());

			logService.log(LogLevels.ERROR, "增加个人", e.getMessage(), loginVo);
		}
		try {
			// The JSON is encoded as UTF-8 to match the charset in the header; a failed write is
			// only printed, so the client may receive no body.
			resp.getOutputStream().write(FlyMethods.toJsonLong(result).getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@RequestMapping(value = "/update.htm", method = RequestMethod.POST)
	public String updateHtm(String id, ModelMap model, HttpServletRequest req) {
		id = checkNotNull(id, "ID");
		MngPerson person = personMapper.selectByPrimaryKey(id);
		if (person == null) {
			throw new FlyTransactionException("用户不存在!");
		}
		model.put("person", person);
		MngOrgan organ = null;
		// A person without an orgId and a person whose organ row no longer exists both end in the
		// same "所属机构不存在" exception.
		if (person.getOrgId() != null) {
			organ = organMapper.selectByPrimaryKey(person.getOrgId());
		}
		if (organ == null) {
			throw new FlyTransactionException("所属机构不存在!");
		}
		model.put("organ", organ);
		return "mng/sys/person/update";
	}

	@RequestMapping(value = "/update.json", method = RequestMethod.POST)
	@FlyHtmlJsonBody
	public void updateJson(String id, String name, String mobile, String email, String address, String remark, MultipartFile file,
			ModelMap model, HttpServletRequest req, HttpServletResponse resp) {
		resp.setCharacterEncoding("utf-8");
		resp.setHeader("content-type", "text/html;charset=utf-8");
		FlyResult result = new FlyResult();

		MngLoginVo loginVo = getLoginVo(req);
		try {
			// Unlike add, no orgId or password values are passed here, so this endpoint cannot
			// change them.
			personService.update(id, name, mobile, email, address, remark, file, loginVo);
		} catch (Exception e) {
			result.setCode("000001");
			result.setMsg(e.getMessage());

			logService.log(LogLevels.ERROR, "修改个人", e.getMessage(), loginVo);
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
			personService.deletes(ids, loginVo);
		} catch (Exception e) {
			result.setCode("000001");
			result.setMsg(e.getMessage());

			logService.log(LogLevels.ERROR, "删除个人", e.getMessage(), loginVo);
		}

		// Returned through @ResponseBody rather than written by hand as in the add and update
		// handlers.
		return result;
	}

	@RequestMapping(value = "/view.htm", method = RequestMethod.POST)
	public String viewHtm(String id, ModelMap model, HttpServletRequest req) {
		// Same lookups and checks as updateHtm; only the returned view differs.
		id = checkNotNull(id, "ID");
		MngPerson person = personMapper.selectByPrimaryKey(id);
		if (person == null) {
			throw new FlyTransactionException("用户不存在!");
		}
		model.put("person", person);
		MngOrgan organ = null;
		if (person.getOrgId() != null) {
			organ = organMapper.selectByPrimaryKey(person.getOrgId());
		}
		if (organ == null) {
			throw new FlyTransactionException("所属机构不存在!");
		}
		model.put("organ", organ);
		return "mng/sys/person/view";
	}
}
