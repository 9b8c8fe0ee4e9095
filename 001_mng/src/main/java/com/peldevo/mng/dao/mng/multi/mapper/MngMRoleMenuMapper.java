/*
 * Role-menu aggregate query: selectSysIdAndCount takes one MngRoleMenuExample filter without a
 * @Param name and returns MngMRoleMenu rows.
 */
package com.peldevo.mng.dao.mng.multi.mapper;

import com.peldevo.mng.dao.mng.multi.model.MngMRoleMenu;
import com.peldevo.mng.dao.mng.single.model.MngRoleMenuExample;

import java.util.List;

public interface MngMRoleMenuMapper {
	/**
	 * 查询角色菜单关联的统计信息列表
	 * @param roleMenu
	 * @return
	 */
	List<MngMRoleMenu> selectSysIdAndCount(MngRoleMenuExample roleMenu);
}
