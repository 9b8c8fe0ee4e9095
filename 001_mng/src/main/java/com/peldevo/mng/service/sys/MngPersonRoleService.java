package com.peldevo.mng.service.sys;

import com.peldevo.core.web.FlyPageResult;
import com.peldevo.mng.dao.mng.single.model.MngRole;
import com.peldevo.mng.vo.MngLoginVo;

/**
 * 人员角色服务接口
 * 
 */
public interface MngPersonRoleService {
	/**
	 * 查询人员的角色列表
	 * 
	 * @param personId 人员ID
	 * @param name 角色名称
	 * @param code 角色编码
	 * @param page 页号
	 * @param rows 行数
	 * @param sort 排序字段
	 * @param order 排序方向
	 * @return 数据集结果
	 */
	FlyPageResult<MngRole> pagination(String personId, String name, String code, Integer page, Integer rows, String sort, String order);
	
	/**
	 * 分配人员角色
	 * 
	 * @param personId 人员ID
	 * @param roleId 角色ID
	 * @param loginVo 登录后的VO
	 */
	void assign(String personId, String roleId, MngLoginVo loginVo);
	
	/**
	 * 解除人员角色关系
	 * 
	 * @param personId 人员ID
	 * @param roleIds 角色ID列表
	 * @param loginVo 登录后的VO
	 */
	void removes(String personId, String[] roleIds, MngLoginVo loginVo);
}
