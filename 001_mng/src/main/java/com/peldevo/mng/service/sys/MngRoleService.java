package com.peldevo.mng.service.sys;

import com.peldevo.core.web.FlyPageResult;
import com.peldevo.mng.dao.mng.single.model.MngRole;
import com.peldevo.mng.vo.MngLoginVo;

/**
 * 角色服务接口
 * 
 */
public interface MngRoleService {
	/**
	 * 查询角色列表
	 * 
	 * @param name 角色名称
	 * @param code 角色编码
	 * @param page 页号
	 * @param rows 行数
	 * @param sort 排序字段
	 * @param order 排序方向
	 * @return 数据结果集
	 */
	FlyPageResult<MngRole> pagination(String name, String code, Integer page, Integer rows, String sort, String order);
	
	/**
	 * 新增角色
	 * 
	 * @param name 角色名称
	 * @param code 角色编码
	 * @param remark 备注
	 * @param state 状态
	 * @param loginVo 登录后的VO
	 */
	void add(String name, String code, String remark, Short state, MngLoginVo loginVo);
	
	/**
	 * 更新角色信息
	 * 
	 * @param id 角色ID
	 * @param name 角色名称
	 * @param code 角色编码
	 * @param remark 备注
	 * @param state 状态
	 * @param loginVo 登录后的VO
	 */
	void update(String id, String name, String code, String remark, Short state, MngLoginVo loginVo);
	
	/**
	 * 删除角色
	 * 
	 * @param ids ID列表
	 * @param loginVo 登录后的VO
	 */
	void deletes(String[] ids, MngLoginVo loginVo);
}
