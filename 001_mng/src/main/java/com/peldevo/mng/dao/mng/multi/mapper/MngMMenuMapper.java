package com.peldevo.mng.dao.mng.multi.mapper;

import com.peldevo.mng.dao.mng.multi.model.MngMMenu;
import com.peldevo.mng.dao.mng.single.model.MngMenu;
import com.peldevo.mng.dao.mng.single.model.MngMenuExample;
import com.peldevo.mng.dao.mng.single.model.MngPersonRoleExample;
import com.peldevo.mng.dao.mng.single.model.MngRoleMenuExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MngMMenuMapper {
	/**
	 * 查询菜单
	 * @param menu
	 * @param roleMenu
	 * @param personRole
	 * @return
	 */
	List<MngMenu> selectByMenuRoleMenuPersonRole(@Param("menu") MngMenuExample menu, @Param("roleMenu") MngRoleMenuExample roleMenu, @Param("personRole") MngPersonRoleExample personRole);
	
	/**
	 * 统计子菜单数量
	 * @param menu
	 * @param roleMenu
	 * @param personRole
	 * @return
	 */
	List<MngMMenu> countByMenuRoleMenuPersonRole(@Param("menu") MngMenuExample menu, @Param("roleMenu") MngRoleMenuExample roleMenu, @Param("personRole") MngPersonRoleExample personRole);
	
	/**
	 * 统计子菜单数量
	 * @param menu
	 * @return
	 */
	List<MngMMenu> countByMenu(@Param("menu") MngMenuExample menu);

	/**
	 * 查询parentId列表
	 * @param menu
	 * @param where
	 * @return
	 */
	List<MngMMenu> selectParentIdAndCount(@Param("menu") MngMenuExample menu, @Param("menu2") MngMenuExample where);
}
