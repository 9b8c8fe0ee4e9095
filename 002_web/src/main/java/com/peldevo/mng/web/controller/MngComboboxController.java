/*
 * Serves paged JSON lists of roles and organizations for combobox widgets, each through a POST
 * handler that follows the same steps. Each handler raises page and rows to at least 1 and builds
 * an example ordered by name that carries a PageParam. It keeps only rows in the NORMAL delete
 * state, then narrows by an exact key when value is given, or by a name substring when only q is
 * given. The count call and the select call receive the same example, so the total and the rows
 * use the same filter. The unassigned-role handler also builds a person-role example for the given
 * person and passes it with the role example to the multi-table role mapper.
 */
package com.peldevo.mng.web.controller;

import com.peldevo.core.dao.PageParam;
import com.peldevo.core.utils.FlyMethods;
import com.peldevo.core.web.FlyPageResult;
import com.peldevo.mng.dao.mng.dict.DeleteStates;
import com.peldevo.mng.dao.mng.multi.mapper.MngMRoleMapper;
import com.peldevo.mng.dao.mng.single.mapper.MngOrganMapper;
import com.peldevo.mng.dao.mng.single.mapper.MngRoleMapper;
import com.peldevo.mng.dao.mng.single.model.MngOrgan;
import com.peldevo.mng.dao.mng.single.model.MngOrganExample;
import com.peldevo.mng.dao.mng.single.model.MngPersonRoleExample;
import com.peldevo.mng.dao.mng.single.model.MngRole;
import com.peldevo.mng.dao.mng.single.model.MngRoleExample;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/combobox")
public class MngComboboxController extends MngController {
	@Autowired
	private MngRoleMapper roleMapper;
	@Autowired
	private MngMRoleMapper mRoleMapper;
	@Autowired
	private MngOrganMapper organMapper;
	@RequestMapping(value = "/rolePagination.json",method=RequestMethod.POST)
	@ResponseBody
	public FlyPageResult<MngRole> rolePaginationJson(String q,String value,Integer page,Integer rows){
		if(q !=null){
			q=q.trim();
		}
		// A missing or non-positive page falls back to 1, so page=0 becomes 1.
		if(page == null || page < 1){
			page = 1;
		}
		// rows gets the same floor, so rows=null or rows=-5 gives pages of one row.
		if(rows == null || rows < 1){
			rows =1;
		}
		MngRoleExample example = new MngRoleExample();
		example.setOrderByClause("name asc");
		// The page number and size travel inside the example itself, so the select below needs no
		// separate paging arguments.
		example.setPageParam(new PageParam());
		example.getPageParam().setPageNumber(page);
		example.getPageParam().setPageSize(rows);
		MngRoleExample.Criteria criteria = example.createCriteria();
		criteria.andDeleteStateEqualTo(DeleteStates.NORMAL);

		value = FlyMethods.trim(value);
		q = FlyMethods.trim(q);
		// value takes precedence over q. With value="R01" and q="adm", only code = R01 is applied
		// and the name filter is skipped.
		if(FlyMethods.isNotNull(value)) {
			criteria.andCodeEqualTo(value);
		}else 	if(FlyMethods.isNotNull(q)) {
			// q is wrapped in % on both sides for a contains match, so q="adm" becomes name LIKE
			// '%adm%'.
			criteria.andNameLike("%" + q + "%");
		}
		
		FlyPageResult<MngRole> result = new FlyPageResult<MngRole>();
		result.setPageNumber(page);
		result.setPageSize(rows);
		result.setTotal(roleMapper.countByExample(example));
		result.setRows(roleMapper.selectByExample(example));
		return result;
	}
	@RequestMapping(value = "/roleNoAssignPagination.json",method=RequestMethod.POST)
	@ResponseBody
	public FlyPageResult<MngRole> roleNoAssignPaginationJson(String personId,String q,String value,Integer page,Integer rows){
		// personId is replaced by the value checkNotNull returns, and this happens before any
		// example is built.
		personId = checkNotNull(personId,"个人ID");
		if(q !=null){
			q=q.trim();
		}
		if(page == null || page < 1){
			page = 1;
		}
		if(rows == null || rows < 1){
			rows =1;
		}
		MngRoleExample roleExample = new MngRoleExample();
		roleExample.setOrderByClause("name asc");
		roleExample.setPageParam(new PageParam());
		roleExample.getPageParam().setPageNumber(page);
		roleExample.getPageParam().setPageSize(rows);
		MngRoleExample.Criteria roleCriteria = roleExample.createCriteria();
		roleCriteria.andDeleteStateEqualTo(DeleteStates.NORMAL);

		value = FlyMethods.trim(value);
		q = FlyMethods.trim(q);
		if(FlyMethods.isNotNull(value)) {
			roleCriteria.andCodeEqualTo(value);
		}else 	if(FlyMethods.isNotNull(q)) {
			roleCriteria.andNameLike("%" + q + "%");
		}
		
		// This example holds only the person-id condition. The mapper gets it together with the
		// role example, so one count and one select apply both filters.
		MngPersonRoleExample personRoleExample = new MngPersonRoleExample();
		MngPersonRoleExample.Criteria personRoleCriteria = personRoleExample.createCriteria();
		personRoleCriteria.andPersonIdEqualTo(personId);
		
		FlyPageResult<MngRole> result = new FlyPageResult<MngRole>();
		result.setPageNumber(page);
		result.setPageSize(rows);
		// The total and the rows are both computed from the same pair of examples, so they
		// describe the same filtered set.
		result.setTotal(mRoleMapper.countByRoleNoPersonRole(roleExample,personRoleExample));
		result.setRows(mRoleMapper.selectByRoleNoPersonRole(roleExample,personRoleExample));
		return result;
	}
	@RequestMapping(value = "/organPagination.json",method=RequestMethod.POST)
	@ResponseBody
	public FlyPageResult<MngOrgan> organPaginationJson(String q,String value,Integer page,Integer rows){
		if(q !=null){
			q=q.trim();
		}
		if(page == null || page < 1){
			page = 1;
		}
		if(rows == null || rows < 1){
			rows =1;
		}
		MngOrganExample example = new MngOrganExample();
		example.setOrderByClause("name asc");
		example.setPageParam(new PageParam());
		example.getPageParam().setPageNumber(page);
		example.getPageParam().setPageSize(rows);
		MngOrganExample.Criteria criteria = example.createCriteria();
		criteria.andDeleteStateEqualTo(DeleteStates.NORMAL);

		value = FlyMethods.trim(value);
		q = FlyMethods.trim(q);
		if(FlyMethods.isNotNull(value)) {
			// For organizations the exact-match key is the id rather than a code.
			criteria.andIdEqualTo(value);
		}else 	if(FlyMethods.isNotNull(q)) {
			criteria.andNameLike("%" + q + "%");
		}
		
		FlyPageResult<MngOrgan> result = new FlyPageResult<MngOrgan>();
		result.setPageNumber(page);
		result.setPageSize(rows);
		result.setTotal(organMapper.countByExample(example));
		result.setRows(organMapper.selectByExample(example));
		return result;
	}
}
