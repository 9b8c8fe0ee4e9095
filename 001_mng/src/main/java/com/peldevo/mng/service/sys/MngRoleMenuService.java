package com.peldevo.mng.service.sys;

import com.peldevo.core.web.FlyTreeNode;
import com.peldevo.mng.vo.MngLoginVo;

import java.util.List;

/**
 * 角色菜单服务接口
 * 
 */
public interface MngRoleMenuService {
	/**
	 * 按角色ID查询角色关联的菜单树
	 * 
	 * @param roleId 角色ID
	 * @return 树结点列表
	 */
	List<FlyTreeNode> menuTreeByRoleId(String roleId);
	
	/**
	 * 保存角色关联的菜单
	 * 
	 * @param roleId 角色ID
	 * @param checkedNodes 菜单节点
	 * @param loginVo 登录后的VO
	 */
	void save(String roleId, String[] checkedNodes, MngLoginVo loginVo);
}
