/*
 * Manages the person-to-role link table. pagination lists a person's live roles, filtered by name
 * and code, sorted and paged; its total and page rows come from two mapper calls that get the same
 * pair of examples. assign adds a link unless it already exists, and removes hard-deletes a set of
 * links. Each assign that inserts and each removes call writes a log entry.
 */
package com.peldevo.mng.service.sys.impl;

import com.peldevo.core.dao.PageParam;
import com.peldevo.core.utils.FlyMethods;
import com.peldevo.core.web.FlyPageResult;
import com.peldevo.mng.dao.mng.dict.DeleteStates;
import com.peldevo.mng.dao.mng.dict.LogLevels;
import com.peldevo.mng.dao.mng.multi.mapper.MngMRoleMapper;
import com.peldevo.mng.dao.mng.single.mapper.MngPersonRoleMapper;
import com.peldevo.mng.dao.mng.single.model.MngPersonRoleExample;
import com.peldevo.mng.dao.mng.single.model.MngPersonRoleKey;
import com.peldevo.mng.dao.mng.single.model.MngRole;
import com.peldevo.mng.dao.mng.single.model.MngRoleExample;
import com.peldevo.mng.service.impl.MngServiceImpl;
import com.peldevo.mng.service.sys.MngLogService;
import com.peldevo.mng.service.sys.MngPersonRoleService;
import com.peldevo.mng.vo.MngLoginVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("personRoleService")
public class MngPersonRoleServiceImpl extends MngServiceImpl implements MngPersonRoleService {

	@Autowired
	private MngPersonRoleMapper personRoleMapper;
	@Autowired
	private MngMRoleMapper mRoleMapper;
	@Autowired
	private MngLogService logService;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.peldevo.mng.service.sys.MngPersonRoleService#pagination(java.lang.String,
	 * java.lang.String, java.lang.String, java.lang.Integer,
	 * java.lang.Integer, java.lang.String, java.lang.String)
	 */
	@Override
	public FlyPageResult<MngRole> pagination(String personId, String name, String code,
			Integer page, Integer rows, String sort, String order) {
		// A missing or non-positive page or page size falls back to defaults, for example page 0
		// becomes 1 and rows null becomes 10.
		if (page == null || page < 1) {
			page = 1;
		}
		if (rows == null || rows < 1) {
			rows = 10;
		}
		sort = FlyMethods.trim(sort);
		order = FlyMethods.trim(order);
		if ("name".equals(sort)) {
			sort = "name";
			// only a fixed direction may reach the ORDER BY clause
			order = "desc".equalsIgnoreCase(order) ? "desc" : "asc";
		} else {
			// Any sort other than "name" is replaced, so sort "code" orders by "create_time desc"
			// whatever order was asked for.
			sort = "create_time";
			order = "desc";
		}
		MngRoleExample roleExample = new MngRoleExample();
		roleExample.setOrderByClause(sort + " " + order);
		roleExample.setPageParam(new PageParam());
		roleExample.getPageParam().setPageNumber(page);
		roleExample.getPageParam().setPageSize(rows);
		MngRoleExample.Criteria roleCriteria = roleExample.createCriteria();
		roleCriteria.andDeleteStateEqualTo(DeleteStates.NORMAL);
		name = FlyMethods.trim(name);
		if (FlyMethods.isNotNull(name)) {
			// Name and code filters are substring matches, for example "adm" becomes "%adm%";
			// blank filters add no condition.
			roleCriteria.andNameLike("%" + name + "%");
		}
		code = FlyMethods.trim(code);
		if (FlyMethods.isNotNull(code)) {
			roleCriteria.andCodeLike("%" + code + "%");
		}

		MngPersonRoleExample personRoleExample = new MngPersonRoleExample();
		MngPersonRoleExample.Criteria personRoleCriteria = personRoleExample.createCriteria();
		// The person filter sits on the link-table example; the mapper gets it together with the
		// role example, so only roles linked to this person are listed.
		personRoleCriteria.andPersonIdEqualTo(personId);

		FlyPageResult<MngRole> result = new FlyPageResult<MngRole>();
		result.setPageNumber(page);
		result.setPageSize(rows);
		// Total and rows are separate queries built from the same examples, so both reflect the
		// same filters.
		result.setTotal(mRoleMapper.countByRolePersonRole(roleExample, personRoleExample));
		result.setRows(mRoleMapper.selectByRolePersonRole(roleExample, personRoleExample));
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.peldevo.mng.service.sys.MngPersonRoleService#assign(java.lang.String,
	 * java.lang.String, com.peldevo.mng.vo.MngLoginVo)
	 */
	@Override
	@Transactional
	public void assign(String personId, String roleId, MngLoginVo loginVo) {
		personId = checkNotNull(personId, "个人ID");
		checkNotNull(roleId, "角色ID");
		MngPersonRoleExample personRoleExample = new MngPersonRoleExample();
		MngPersonRoleExample.Criteria personRoleCriteria = personRoleExample.createCriteria();
		personRoleCriteria.andPersonIdEqualTo(personId);
		personRoleCriteria.andRoleIdEqualTo(roleId);
		// An existing link makes assign return quietly, without inserting or logging, so assigning
		// the same role twice has no effect.
		int count = personRoleMapper.countByExample(personRoleExample);
		if (count > 0) {
			return;
		}
		MngPersonRoleKey personRole = new MngPersonRoleKey();
		personRole.setPersonId(personId);
		personRole.setRoleId(roleId);
		personRoleMapper.insertSelective(personRole);
		logService.log(LogLevels.INFO, "个人分配角色", FlyMethods.toJsonLong(personRole), loginVo);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.peldevo.mng.service.sys.MngPersonRoleService#removes(java.lang.
	 * String, java.lang.String[], com.peldevo.mng.vo.MngLoginVo)
	 */
	@Override
	public void removes(String personId, String[] roleIds, MngLoginVo loginVo) {
		personId = checkNotNull(personId, "个人ID");
		checkNotNull(roleIds, "角色ID");
		List<String> roleIds2 = new ArrayList<String>();
		for (int i = 0; i < roleIds.length; i++) {
			roleIds2.add(roleIds[i]);
		}
		MngPersonRoleExample personRoleExample = new MngPersonRoleExample();
		MngPersonRoleExample.Criteria personRoleCriteria = personRoleExample.createCriteria();
		personRoleCriteria.andPersonIdEqualTo(personId);
		personRoleCriteria.andRoleIdIn(roleIds2);
		// Links are hard-deleted, unlike organs; role ids the person does not hold match no rows
		// and are ignored.
		personRoleMapper.deleteByExample(personRoleExample);
		// The log records the person id and the requested role ids, including any that matched
		// nothing.
		logService.log(LogLevels.INFO, "个人角色收回", "personId:" + personId + ", roleIds:" + roleIds2,
				loginVo);
	}

}
