/*
 * Manages roles: paged search, add, edit and soft delete, working through the role, role-menu and
 * person-role mappers. Each change is recorded through the log service. Every check throws
 * FlyTransactionException before anything is written. A role code must be unique among roles that
 * are not deleted. Deletion runs in one transaction: it refuses if any target has the root code,
 * removes the roles' menu and person links, and then marks the roles deleted instead of removing
 * their rows.
 */
package com.peldevo.mng.service.sys.impl;

import com.peldevo.core.dao.PageParam;
import com.peldevo.core.exception.FlyTransactionException;
import com.peldevo.core.utils.FlyMethods;
import com.peldevo.core.web.FlyPageResult;
import com.peldevo.mng.dao.mng.dict.DeleteStates;
import com.peldevo.mng.dao.mng.dict.LogLevels;
import com.peldevo.mng.dao.mng.dict.YesNos;
import com.peldevo.mng.dao.mng.single.mapper.MngPersonRoleMapper;
import com.peldevo.mng.dao.mng.single.mapper.MngRoleMapper;
import com.peldevo.mng.dao.mng.single.mapper.MngRoleMenuMapper;
import com.peldevo.mng.dao.mng.single.model.MngPersonRoleExample;
import com.peldevo.mng.dao.mng.single.model.MngRole;
import com.peldevo.mng.dao.mng.single.model.MngRoleExample;
import com.peldevo.mng.dao.mng.single.model.MngRoleMenuExample;
import com.peldevo.mng.service.impl.MngServiceImpl;
import com.peldevo.mng.service.sys.MngLogService;
import com.peldevo.mng.service.sys.MngRoleService;
import com.peldevo.mng.utils.MngConstants;
import com.peldevo.mng.utils.MngProps;
import com.peldevo.mng.vo.MngLoginVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 角色
 * 
 */
@Service("roleService")
public class MngRoleServiceImpl extends MngServiceImpl implements MngRoleService {
	@Autowired
	private MngRoleMapper roleMapper;
	@Autowired
	private MngRoleMenuMapper roleMenuMapper;
	@Autowired
	private MngPersonRoleMapper personRoleMapper;
	@Autowired
	private MngProps props;
	@Autowired
	private MngLogService logService;

	@Override
	public FlyPageResult<MngRole> pagination(String name, String code,
			Integer page, Integer rows, String sort, String order) {
		// Missing or non-positive paging values fall back to defaults, e.g. page=0 and rows=null
		// become page 1 of size 10.
		if (page == null || page < 1) {
			page = 1;
		}
		if (rows == null || rows < 1) {
			rows = 10;
		}
		sort = FlyMethods.trim(sort);
		order = FlyMethods.trim(order);
		// Only "name" is honoured as a sort key, and order is reduced to the literal "asc" or
		// "desc", so only fixed text reaches the concatenated order-by clause; e.g. sort="name",
		// order="DESC" gives "name desc", while sort="code" gives "create_time desc".
		if ("name".equals(sort)) {
			sort = "name";
			// 排序方向只允许 asc / desc
			order = "desc".equalsIgnoreCase(order) ? "desc" : "asc";
		} else {
			sort = "create_time";
			order = "desc";
		}
		MngRoleExample example = new MngRoleExample();
		example.setOrderByClause(sort + " " + order);
		example.setPageParam(new PageParam());
		example.getPageParam().setPageNumber(page);
		example.getPageParam().setPageSize(rows);
		MngRoleExample.Criteria criteria = example.createCriteria();
		// Soft-deleted roles are left out of both the count and the page.
		criteria.andDeleteStateEqualTo(DeleteStates.NORMAL);
		name = FlyMethods.trim(name);
		if (FlyMethods.isNotNull(name)) {
			criteria.andNameLike("%" + name + "%");
		}
		code = FlyMethods.trim(code);
		if (FlyMethods.isNotNull(code)) {
			criteria.andCodeLike("%" + code + "%");
		}
		FlyPageResult<MngRole> result = new FlyPageResult<>();
		result.setPageNumber(page);
		result.setPageSize(rows);
		// Total and rows come from the same example, so the filters and the order match.
		result.setTotal(roleMapper.countByExample(example));
		result.setRows(roleMapper.selectByExample(example));
		return result;
	}

	@Override
	public void add(String name, String code, String remark, Short isRoot,
			MngLoginVo loginVo) {
		name = checkNotNull(name, "名称");
		code = FlyMethods.trimSpace(code);
		remark = FlyMethods.trimSpace(remark);

		// isRoot must be one of the keys in YesNos.dict.
		if (!YesNos.dict.containsKey(isRoot)) {
			throw new FlyTransactionException("超级管理员值不存在!");
		}

		// Uniqueness is only checked when a code is given, and only against non-deleted roles, so
		// a code freed by a deleted role can be reused.
		if (FlyMethods.isNotNull(code)) {
			MngRoleExample example = new MngRoleExample();
			MngRoleExample.Criteria criteria = example.createCriteria();
			criteria.andDeleteStateEqualTo(DeleteStates.NORMAL);
			criteria.andCodeEqualTo(code);
			int count = roleMapper.countByExample(example);
			if (count > 0) {
				throw new FlyTransactionException("编码已经存在!");
			}
		}

		MngRole role = new MngRole();
		role.setCode(code);
		role.setCreateTime(new Date());
		// loginVo must carry a person; its id and name are stamped as the creator.
		role.setCreatePersonId(loginVo.getPerson().getId());
		role.setCreatePersonName(loginVo.getPerson().getName());
		role.setDeleteState(DeleteStates.NORMAL);
		role.setId(FlyMethods.createUuid());
		role.setIsRoot(isRoot);
		role.setName(name);
		role.setRemark(remark);
		// Under MyBatis "Selective" inserts, null properties are left out of the insert statement.
		role.setUpdateTime(null);
		role.setUpdatePersonId(null);
		role.setUpdatePersonName(null);
		roleMapper.insertSelective(role);
		logService.log(LogLevels.INFO, "增加角色", FlyMethods.toJsonLong(role), loginVo);
	}

	@Override
	public void update(String id, String name, String code, String remark,
			Short isRoot, MngLoginVo loginVo) {
		id = checkNotNull(id, "ID");
		name = checkNotNull(name, "名称");
		code = FlyMethods.trimSpace(code);
		remark = FlyMethods.trimSpace(remark);

		if (!YesNos.dict.containsKey(isRoot)) {
			throw new FlyTransactionException("超级管理员值不存在!");
		}

		MngRole role = roleMapper.selectByPrimaryKey(id);
		if (role == null) {
			throw new FlyTransactionException("角色不存在!");
		}

		if (FlyMethods.isNotNull(code)) {
			MngRoleExample example = new MngRoleExample();
			MngRoleExample.Criteria criteria = example.createCriteria();
			criteria.andDeleteStateEqualTo(DeleteStates.NORMAL);
			// Excluding the role's own id lets an edit keep its current code without tripping the
			// duplicate check.
			criteria.andIdNotEqualTo(id);
			criteria.andCodeEqualTo(code);
			int count = roleMapper.countByExample(example);
			if (count > 0) {
				throw new FlyTransactionException("编码已经存在!");
			}
		}
		// A fresh object holding only the editable fields and the update stamps is used, so the
		// selective update leaves the creation fields and delete state untouched.
		MngRole updateRole = new MngRole();
		updateRole.setId(id);
		updateRole.setName(name);
		updateRole.setCode(code);
		updateRole.setRemark(remark);
		updateRole.setIsRoot(isRoot);
		updateRole.setUpdateTime(new Date());
		updateRole.setUpdatePersonId(loginVo.getPerson().getId());
		updateRole.setUpdatePersonName(loginVo.getPerson().getName());
		roleMapper.updateByPrimaryKeySelective(updateRole);
		logService.log(LogLevels.INFO, "修改角色", FlyMethods.toJsonLong(updateRole), loginVo);
	}

	@Override
	@Transactional
	public void deletes(String[] ids, MngLoginVo loginVo) {
		checkNotNull(ids, "ID");
		List<String> ids2 = new ArrayList<>();
		// The array is copied into a list because the IN criteria take a List.
		for (int i = 0; i < ids.length; i++) {
			ids2.add(ids[i]);
		}

		// 不能删除超级角色
		MngRoleExample roleExample = new MngRoleExample();
		MngRoleExample.Criteria roleCriteria = roleExample.createCriteria();
		roleCriteria.andIdIn(ids2);
		// If any target role has the root code, the whole call is rejected before anything is
		// removed.
		roleCriteria.andCodeEqualTo(MngConstants.ROLE_ROOT);
		int count = roleMapper.countByExample(roleExample);
		if (count > 0) {
			throw new FlyTransactionException("超级角色不能删除！");
		}

		// Links in role-menu and person-role are hard-deleted before the roles are soft-deleted;
		// because the method is @Transactional, a failure in any step rolls back the earlier ones.
		MngRoleMenuExample roleMenuExample = new MngRoleMenuExample();
		MngRoleMenuExample.Criteria roleMenuCriteria = roleMenuExample.createCriteria();
		roleMenuCriteria.andRoleIdIn(ids2);
		roleMenuMapper.deleteByExample(roleMenuExample);

		MngPersonRoleExample personRoleExample = new MngPersonRoleExample();
		MngPersonRoleExample.Criteria personRoleCriteria = personRoleExample.createCriteria();
		personRoleCriteria.andRoleIdIn(ids2);
		personRoleMapper.deleteByExample(personRoleExample);

		roleExample = new MngRoleExample();
		roleCriteria = roleExample.createCriteria();
		roleCriteria.andIdIn(ids2);
		// Only deleteState is set, so updateByExampleSelective changes just that column on every
		// matched role.
		MngRole role = new MngRole();
		role.setDeleteState(DeleteStates.DELETED);
		roleMapper.updateByExampleSelective(role, roleExample);
		logService.log(LogLevels.INFO, "删除角色", ids2
				.toString(), loginVo);
	}

}
