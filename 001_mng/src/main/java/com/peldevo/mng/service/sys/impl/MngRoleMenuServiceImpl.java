/*
 * Gives a role's menu permissions in two ways: a checked menu tree for display, and a full
 * replacement of the role's menu links. menuTreeByRoleId loads every live menu and the role's
 * assigned menu ids, then the two buildTreeNodes methods nest the menus under their parents and
 * share one doneIds list so each menu is placed only once. save deletes all links for the role and
 * inserts the new set within one transaction, then writes a log entry.
 */
package com.peldevo.mng.service.sys.impl;

import com.peldevo.core.utils.FlyMethods;
import com.peldevo.core.web.FlyTreeNode;
import com.peldevo.mng.dao.mng.dict.DeleteStates;
import com.peldevo.mng.dao.mng.dict.LogLevels;
import com.peldevo.mng.dao.mng.single.mapper.MngMenuMapper;
import com.peldevo.mng.dao.mng.single.mapper.MngRoleMenuMapper;
import com.peldevo.mng.dao.mng.single.model.MngMenu;
import com.peldevo.mng.dao.mng.single.model.MngMenuExample;
import com.peldevo.mng.dao.mng.single.model.MngRoleMenuExample;
import com.peldevo.mng.dao.mng.single.model.MngRoleMenuKey;
import com.peldevo.mng.service.impl.MngServiceImpl;
import com.peldevo.mng.service.sys.MngLogService;
import com.peldevo.mng.service.sys.MngRoleMenuService;
import com.peldevo.mng.vo.MngLoginVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("roleFuncService")
public class MngRoleMenuServiceImpl extends MngServiceImpl implements MngRoleMenuService {
	@Autowired
	private MngMenuMapper menuMapper;
	@Autowired
	private MngRoleMenuMapper roleMenuMapper;
	@Autowired
	private MngLogService logService;

	/**
	 * assignedIds decides which nodes are checked. Menus come only from the NORMAL state, while
	 * role links are read without any state filter.
	 */
	@Override
	public List<FlyTreeNode> menuTreeByRoleId(String roleId) {
		checkNotNull(roleId, "角色ID");
		List<String> assignedIds = new ArrayList<String>();
		MngMenuExample menuExample = new MngMenuExample();
		MngMenuExample.Criteria menuCriteria = menuExample.createCriteria();
		menuCriteria.andDeleteStateEqualTo(DeleteStates.NORMAL);
		List<MngMenu> menus = menuMapper.selectByExample(menuExample);
		MngRoleMenuExample roleMenuExample = new MngRoleMenuExample();
		MngRoleMenuExample.Criteria roleMenuCriteria = roleMenuExample.createCriteria();
		roleMenuCriteria.andRoleIdEqualTo(roleId);
		List<MngRoleMenuKey> roleMenus = roleMenuMapper.selectByExample(roleMenuExample);
		for (MngRoleMenuKey roleMenu : roleMenus) {
			assignedIds.add(roleMenu.getMenuId());
		}
		List<FlyTreeNode> treeNodes = new ArrayList<FlyTreeNode>();
		buildTreeNodes(menus, treeNodes, assignedIds, new ArrayList<String>());
		return treeNodes;
	}

	/**
	 * Only menus with a null parentId start a tree. A menu whose parent is deleted or absent from
	 * the list is never reached and does not appear.
	 */
	private void buildTreeNodes(List<MngMenu> menus, List<FlyTreeNode> treeNodes, List<String> assignedIds,
			List<String> doneIds) {
		for (MngMenu menu : menus) {
			if (doneIds.contains(menu.getId())) {
				continue;
			}
			if (menu.getParentId() == null) {
				buildTreeNodes(menu, null, menus, treeNodes, assignedIds, doneIds);
			}
		}
	}

	/**
	 * The node is added to its list before its children are filled in. Its children are then found
	 * by scanning the whole menu list for rows whose parentId equals this menu's id.
	 */
	private void buildTreeNodes(MngMenu menu, FlyTreeNode parentTreeNode, List<MngMenu> menus,
			List<FlyTreeNode> treeNodes, List<String> assignedIds, List<String> doneIds) {
		FlyTreeNode treeNode = new FlyTreeNode();
		treeNodes.add(treeNode);
		treeNode.setChecked(assignedIds.contains(menu.getId()));
		treeNode.setId(menu.getId());
		if (parentTreeNode != null) {
			treeNode.setParentId(parentTreeNode.getId());
		}
		treeNode.setState("open");
		treeNode.setText(menu.getName() + "(菜单)");
		treeNode.setUrl(menu.getUri());
		treeNode.setType(3);
		// The id is marked done before the child scan, so later scans and the top-level loop skip
		// it instead of placing it twice.
		doneIds.add(menu.getId());
		for (MngMenu subMenu : menus) {
			if (doneIds.contains(subMenu.getId())) {
				continue;
			}
			// Example: A (no parent), B (parent A) and C (parent B) give a root A whose child is
			// B, and B's child is C, with parentIds set to "A" and "B".
			if (menu.getId().equals(subMenu.getParentId())) {
				buildTreeNodes(subMenu, treeNode, menus, treeNode.getChildren(), assignedIds, doneIds);
			}
		}
	}

	/**
	 * The delete and the inserts run in one transaction, so a failed insert also rolls back the
	 * delete. A null menuIds clears all of the role's menus.
	 */
	@Transactional
	@Override
	public void save(String roleId, String[] menuIds, MngLoginVo loginVo) {
		checkNotNull(roleId, "角色");
		// 如果菜单为空
		if (menuIds == null) {
			menuIds = new String[0];
		}
		// 批量删除该角色下的菜单
		MngRoleMenuExample roleMenuExample = new MngRoleMenuExample();
		MngRoleMenuExample.Criteria roleMenuCriteria = roleMenuExample.createCriteria();
		roleMenuCriteria.andRoleIdEqualTo(roleId);
		// Everything is deleted first, so the result is the given set exactly, not a merge with
		// the previous links.
		roleMenuMapper.deleteByExample(roleMenuExample);
		// 批量添加该角色的菜单
		for (String menuId : menuIds) {
			menuId = FlyMethods.trim(menuId);
			// Blank ids are skipped, but the log below still records the array as it was received.
			if (FlyMethods.isNull(menuId)) { // 如果菜单ID为空,则跳过
				continue;
			}
			MngRoleMenuKey roleMenu = new MngRoleMenuKey();
			roleMenu.setMenuId(menuId);
			roleMenu.setRoleId(roleId);
			roleMenuMapper.insertSelective(roleMenu);
		}
		// 写日志
		logService.log(LogLevels.INFO, "角色菜单分配", "roleId:" + roleId + ",menuIds:" + Arrays.toString(menuIds), loginVo);
	}
}
