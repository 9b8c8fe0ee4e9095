package com.peldevo.mng.service.sys;

import com.peldevo.mng.vo.MngLoginVo;

import java.util.List;
import java.util.Map;

/**
 * 菜单服务接口
 * 
 */
public interface MngMenuService {
	/**
	 * 按父节点ID查询子菜单列表
	 * 
	 * @param parentId 父节点ID
	 * @return 菜单列表
	 */
	List<Map<String, Object>> menus(String parentId);
	
	/**
	 * 新增菜单
	 * 
	 * @param name 菜单名称
	 * @param menuIndex 排序
	 * @param uri 菜单访问的URI
	 * @param remark 备注
	 * @param parentId 父节点ID
	 * @param loginVo 登录后的VO
	 * @return 新增菜单的ID
	 */
	String add(String name, Integer menuIndex, String uri, String remark, String parentId, MngLoginVo loginVo);
	
	/**
	 * 修改菜单
	 * 
	 * @param id 菜单ID
	 * @param name 菜单名称
	 * @param menuIndex 排序
	 * @param uri 菜单访问的URI
	 * @param remark 备注
	 * @param loginVo 登录后的VO
	 */
	void update(String id, String name, Integer menuIndex, String uri, String remark, MngLoginVo loginVo);
	
	/**
	 * 删除菜单
	 * 
	 * @param ids ID列表
	 * @param loginVo 登录后的VO
	 */
	void deletes(String[] ids, MngLoginVo loginVo);
}
