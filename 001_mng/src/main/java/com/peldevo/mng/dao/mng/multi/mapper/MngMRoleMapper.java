package com.peldevo.mng.dao.mng.multi.mapper;

import com.peldevo.mng.dao.mng.single.model.MngPersonRoleExample;
import com.peldevo.mng.dao.mng.single.model.MngRole;
import com.peldevo.mng.dao.mng.single.model.MngRoleExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Role queries split by whether a person-role link exists.
 */
public interface MngMRoleMapper {
	/**
	 * 查询人员存在的角色
	 * @param role
	 * @param personRole
	 * @return
	 */
	List<MngRole> selectByRolePersonRole(@Param("role") MngRoleExample role, @Param("personRole") MngPersonRoleExample personRole);
	
	/**
	 * 计算人员存在的角色数量
	 * @param role
	 * @param personRole
	 * @return
	 */
	int countByRolePersonRole(@Param("role") MngRoleExample role, @Param("personRole") MngPersonRoleExample personRole);
	
	/**
	 * 查询人员不存在的角色
	 * @param role
	 * @param personRole
	 * @return
	 */
	List<MngRole> selectByRoleNoPersonRole(@Param("role") MngRoleExample role, @Param("personRole") MngPersonRoleExample personRole);
	
	/**
	 * 计算人员不存在的角色数量
	 * @param role
	 * @param personRole
	 * @return
	 */
	int countByRoleNoPersonRole(@Param("role") MngRoleExample role, @Param("personRole") MngPersonRoleExample personRole);
}
