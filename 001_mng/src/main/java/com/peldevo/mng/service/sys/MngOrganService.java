package com.peldevo.mng.service.sys;

import com.peldevo.mng.vo.MngLoginVo;

import java.util.List;
import java.util.Map;

/**
 * 组织结构服务接口
 * 
 */
public interface MngOrganService {
	/**
	 * 按父节点ID查询子组织列表<br>
	 * 
	 * @param parentId 父节点ID
	 * @return 数据列表
	 */
	List<Map<String, Object>> organs(String parentId);
	
	/**
	 * 新增组织
	 * 
	 * @param name 组织名
	 * @param code 组织编码
	 * @param address 地址
	 * @param phone 电话
	 * @param fax 传真号
	 * @param orgIndex 排序
	 * @param remark 备注
	 * @param parentId 父节点ID
	 * @param loginVo 登录后的VO
	 * @return 新增组织的ID
	 */
	String add(String name, String code, String address, String phone, String fax, Integer orgIndex, String remark, String parentId, MngLoginVo loginVo);
	
	/**
	 * 修改组织
	 * 
	 * @param id 组织ID
	 * @param name 组织名
	 * @param code 组织编码
	 * @param address 地址
	 * @param phone 电话
	 * @param fax 传真号
	 * @param orgIndex 排序
	 * @param loginVo 登录后的VO
	 */
	void update(String id, String name, String code, String address, String phone, String fax, Integer orgIndex, MngLoginVo loginVo);
	
	/**
	 * 删除组织
	 * 
	 * @param ids ID列表
	 * @param loginVo 登录后的VO
	 */
	void deletes(String[] ids, MngLoginVo loginVo);
}
