/*
 * Builds menu trees from non-deleted menu rows. loadSubMenus returns one level under a parent and
 * uses count rows to mark nodes as expandable. loadMenuTree builds the whole tree: it collects the
 * menu ids a user may see (all of them for root users, otherwise those reached through the
 * person's roles), adds their ancestors via loadParentId, then walks down from the top-level
 * menus.
 */
package com.peldevo.mng.service.impl;

import com.peldevo.core.service.impl.FlyServiceImpl;
import com.peldevo.core.utils.FlyMethods;
import com.peldevo.core.web.FlyTreeNode;
import com.peldevo.mng.dao.mng.dict.DeleteStates;
import com.peldevo.mng.dao.mng.multi.mapper.MngMMenuMapper;
import com.peldevo.mng.dao.mng.multi.model.MngMMenu;
import com.peldevo.mng.dao.mng.single.mapper.MngMenuMapper;
import com.peldevo.mng.dao.mng.single.model.MngMenu;
import com.peldevo.mng.dao.mng.single.model.MngMenuExample;
import com.peldevo.mng.dao.mng.single.model.MngPersonRoleExample;
import com.peldevo.mng.service.MngIndexService;
import com.peldevo.mng.vo.MngLoginVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("indexService")
public class MngIndexServiceImpl extends FlyServiceImpl implements MngIndexService{

	
	@Autowired
	private MngMenuMapper menuMapper;
	@Autowired
	private MngMMenuMapper mMenuMapper;
	
	@Override
	public List<FlyTreeNode> loadSubMenus(String parentId, String personId, Boolean isRoot) {
		parentId=FlyMethods.trim(parentId);
		personId=checkNotNull(personId, "用户ID");
		if(isRoot==null)
			isRoot=false;
		MngMenuExample menuExample=new MngMenuExample();
		MngMenuExample.Criteria menuCriteria=menuExample.createCriteria();
		menuCriteria.andDeleteStateEqualTo(DeleteStates.NORMAL);
		// When FlyMethods.isNull holds for the trimmed parent id, top-level menus (null parent)
		// are selected.
		if(FlyMethods.isNull(parentId))
			menuCriteria.andParentIdIsNull();
		else
			menuCriteria.andParentIdEqualTo(parentId);
		List<MngMenu> menus=null;
		Map<String, MngMMenu> countMap=new HashMap<String, MngMMenu>();
		// Root users see every matching menu; other users see only menus joined through their
		// person-role rows.
		if(isRoot){
			menus=menuMapper.selectByExample(menuExample);
			List<MngMMenu> counts=mMenuMapper.countByMenu(menuExample);
			for(MngMMenu count:counts){
				// Count rows are keyed by parent id; a later row with the same key replaces an
				// earlier one.
				countMap.put(count.getParentId(), count);
			}
		}else{
			MngPersonRoleExample personRoleExample=new MngPersonRoleExample();
			MngPersonRoleExample.Criteria personRoleCriteria=personRoleExample.createCriteria();
			personRoleCriteria.andPersonIdEqualTo(personId);
			menus=mMenuMapper.selectByMenuRoleMenuPersonRole(menuExample, null, personRoleExample);
			List<MngMMenu> counts=mMenuMapper.countByMenuRoleMenuPersonRole(menuExample, null, personRoleExample);
			for(MngMMenu count:counts){
				countMap.put(count.getParentId(), count);
			}
		}
		List< FlyTreeNode> result=new ArrayList<FlyTreeNode>();
		for(MngMenu menu:menus){
			FlyTreeNode treeNode=new FlyTreeNode();
			treeNode.setId(menu.getId());
			if(parentId!=null)
				treeNode.setParentId(parentId);
			treeNode.setText(menu.getName());
			treeNode.setUrl(menu.getUri());
			result.add(treeNode);
			// A positive count for this menu's id marks the node closed, meaning it can expand;
			// otherwise the state stays unset.
			MngMMenu count=countMap.get(menu.getId());
			if(count!=null&&count.getCount()!=null&& count.getCount()>0)
				treeNode.setState("closed");
		}
		return result;
	}
	
	
	@Override
	public FlyTreeNode loadMenuTree(MngLoginVo loginVo) {
		MngMenuExample menuExample=new MngMenuExample();
		// All non-deleted menus are loaded once, and both walks below use this list.
		menuExample.createCriteria().andDeleteStateEqualTo(DeleteStates.NORMAL);
		List<MngMenu> menus=menuMapper.selectByExample(menuExample);
		Map<String, MngMenu> menuMap=new HashMap<String, MngMenu>();
		for(MngMenu menu:menus){
			menuMap.put(menu.getId(), menu);
		}
		List<String> assignedIds=new ArrayList<String>();
		List<String> parentIds=new ArrayList<String>();
		boolean isRoot=loginVo.isRoot()==null?false:loginVo.isRoot();
		// Root users get every menu as assigned and every distinct parent id as an ancestor.
		if(isRoot){
			for(MngMenu menu:menus){
				if(!assignedIds.contains(menu.getId()))
					assignedIds.add(menu.getId());
				if(menu.getParentId()!=null&&!parentIds.contains(menu.getParentId())){
					parentIds.add(menu.getParentId());
				}
			}
		}else{
			//获取角色、菜单关系列表
			MngPersonRoleExample personRoleExample=new MngPersonRoleExample();
			MngPersonRoleExample.Criteria personRoleCriteria=personRoleExample.createCriteria();
			personRoleCriteria.andPersonIdEqualTo(loginVo.getPerson().getId());
			// Null menu and role-menu criteria leave the person id as the only filter; menus
			// shared by several roles are kept once.
			List<MngMenu> assignedMenus=mMenuMapper.selectByMenuRoleMenuPersonRole(null, null, personRoleExample);
			for(MngMenu menu:assignedMenus)
				if(!assignedIds.contains(menu.getId()))
					assignedIds.add(menu.getId());
			//根据菜单递归获取父菜单
			for(String menuId:assignedIds){
				// A fresh visited list for each menu keeps a parent-id cycle from looping.
				loadParentId(menuId, menuMap, parentIds, new ArrayList<String>());
			}
		}
		FlyTreeNode root=new FlyTreeNode();
		// Menus whose parent is not in the loaded list are never reached from the top level.
		loadSubMenus(null, root, parentIds, assignedIds, menus, new ArrayList<String>());
		return root;
	}

	/**
	 * Adds every ancestor id of menuId to parentIds, one parent per call; for C under B under A it
	 * adds B, then A. It stops at a null id, an already visited id, or an id absent from menuMap.
	 */
	private void loadParentId(String menuId,Map<String, MngMenu> menuMap,List<String> parentIds,List<String> doIds){
		if(menuId==null||doIds.contains(menuId))
			return;
		doIds.add(menuId);
		MngMenu menu=menuMap.get(menuId);
		if(menu==null)
			return ;
		if(menu.getParentId()!=null&&!parentIds.contains(menu.getParentId()))
			parentIds.add(menu.getParentId());
		loadParentId(menu.getParentId(), menuMap, parentIds, doIds);
	}
	
	/**
	 * Adds a child node for each menu under menuId that is assigned or an ancestor, then recurses
	 * into it. doIds is shared by the whole walk, so each menu expands once even when parent ids
	 * form a cycle; each call scans the full list.
	 */
	private void loadSubMenus(String menuId,FlyTreeNode treeNode,List<String> parentIds,List<String> assignIds,List<MngMenu> menus,List<String> doIds){
		if(menuId!=null&&doIds.contains(menuId)){
			return;
		}
		if(menuId!=null)
			doIds.add(menuId);
		for(MngMenu subMenu:menus){
			if((menuId==null&&subMenu.getParentId()==null)||
					(menuId!=null&&menuId.equals(subMenu.getParentId()))){
				if(assignIds.contains(subMenu.getId())||parentIds.contains(subMenu.getId())){
					FlyTreeNode subTreeNode=new FlyTreeNode();
					subTreeNode.setId(subMenu.getId());
					subTreeNode.setParentId(treeNode.getId());
					subTreeNode.setText(subMenu.getName());
					subTreeNode.setUrl(subMenu.getUri());
					treeNode.getChildren().add(subTreeNode);
					// Ancestors start closed because they have visible descendants.
					if(parentIds.contains(subMenu.getId()))
						subTreeNode.setState("closed");
					loadSubMenus(subMenu.getId(), subTreeNode, parentIds, assignIds, menus, doIds);
				}
			}
		}
	}
	
	
}
