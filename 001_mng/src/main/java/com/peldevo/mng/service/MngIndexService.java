/*
 * Contract for loading menu tree nodes, either one level under a parent or a logged-in user's
 * whole tree.
 */
package com.peldevo.mng.service;

import com.peldevo.core.web.FlyTreeNode;
import com.peldevo.mng.vo.MngLoginVo;

import java.util.List;

public interface MngIndexService {

	public List<FlyTreeNode> loadSubMenus(String parentId,String personId,Boolean isRoot);
	
	public FlyTreeNode loadMenuTree(MngLoginVo loginVo);
}
