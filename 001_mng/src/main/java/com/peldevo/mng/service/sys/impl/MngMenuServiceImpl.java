/*
 * Maintains the menu tree with lazy child listing for a tree widget, plus add, update and logical
 * delete. menus returns either one synthetic root node with id "-1" or the children of a given
 * node, and marks nodes that have live children as closed so the client can expand them later. add
 * and update validate their input through the inherited checkNotNull helper, write through the
 * menu mapper and then record an INFO entry through the log service. deletes refuses when any
 * target still has live children, then removes the role-menu links and flags the menus as deleted.
 */
package com.peldevo.mng.service.sys.impl;

import com.peldevo.core.exception.FlyTransactionException;
import com.peldevo.core.utils.FlyMethods;
import com.peldevo.mng.dao.mng.dict.DeleteStates;
import com.peldevo.mng.dao.mng.dict.LogLevels;
import com.peldevo.mng.dao.mng.multi.mapper.MngMMenuMapper;
import com.peldevo.mng.dao.mng.multi.model.MngMMenu;
import com.peldevo.mng.dao.mng.single.mapper.MngMenuMapper;
import com.peldevo.mng.dao.mng.single.mapper.MngRoleMenuMapper;
import com.peldevo.mng.dao.mng.single.model.MngMenu;
import com.peldevo.mng.dao.mng.single.model.MngMenuExample;
import com.peldevo.mng.dao.mng.single.model.MngRoleMenuExample;
import com.peldevo.mng.service.impl.MngServiceImpl;
import com.peldevo.mng.service.sys.MngLogService;
import com.peldevo.mng.service.sys.MngMenuService;
import com.peldevo.mng.vo.MngLoginVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 菜单服务接口实现
 * 
 */
@Service("menuService")
public class MngMenuServiceImpl extends MngServiceImpl implements MngMenuService {
	/** 菜单Mapper */
	@Autowired
	private MngMenuMapper menuMapper;
	/** 角色菜单关联Mapper */
	@Autowired
	private MngRoleMenuMapper roleMenuMapper;
	/** 菜单Mapper */
	@Autowired
	private MngMMenuMapper mMenuMapper;
	/** 日志服务 */
	@Autowired
	private MngLogService logService;
	
	public List<Map<String, Object>> menus(String parentId) {
		// A blank or null parentId returns only the synthetic root node. "-1" asks for the menus
		// that have no parent, and any other value asks for that menu's children.
		parentId = FlyMethods.trimNull(parentId);
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		if (!FlyMethods.isNull(parentId)) {
			MngMenuExample parentExample = new MngMenuExample();
			MngMenuExample.Criteria parentCriteria = parentExample.createCriteria();
			parentCriteria.andDeleteStateEqualTo(DeleteStates.NORMAL);
			if ("-1".equals(parentId)) {
				parentCriteria.andParentIdIsNull();
			} else {
				parentCriteria.andParentIdEqualTo(parentId);
			}
			MngMenuExample selfExample = new MngMenuExample();
			parentExample.setOrderByClause("menu_index asc");
			MngMenuExample.Criteria selfCriteria = selfExample.createCriteria();
			selfCriteria.andDeleteStateEqualTo(DeleteStates.NORMAL);
			// parentExample selects the requested children ordered by menu_index, while
			// selfExample limits the counted rows to live menus. The returned counts are keyed
			// below by parent id, so each child node can look up how many live menus name it as
			// parent.
			List<MngMMenu> menuCounts = mMenuMapper.selectParentIdAndCount(selfExample, parentExample);
			Map<String, MngMMenu> menuCountMap = new HashMap<String, MngMMenu>();
			for (MngMMenu menuCount : menuCounts) {
				menuCountMap.put(menuCount.getParentId(), menuCount);
			}
			List<MngMenu> menus = menuMapper.selectByExample(parentExample);
			for (MngMenu menu : menus) {
				Map<String, Object> node = new HashMap<String, Object>();
				result.add(node);
				node.put("id", menu.getId());
				node.put("text", menu.getName());
				int count = 0;
				MngMMenu menuCount = menuCountMap.get(menu.getId());
				// A menu with no entry or a null count is treated as a leaf. For example, a count
				// of 2 adds state "closed", and a count of 0 leaves state unset.
				if (menuCount != null && menuCount.getCount() != null) {
					count = menuCount.getCount();
				}
				if (count > 0) {
					node.put("state", "closed");
				}
			}
			return result;
		} else {
			// 查询根结点下是否有菜单
			MngMenuExample menuExample = new MngMenuExample();
			MngMenuExample.Criteria menuCriteria = menuExample.createCriteria();
			menuCriteria.andParentIdIsNull();
			menuCriteria.andDeleteStateEqualTo(DeleteStates.NORMAL);
			// The root is marked closed only when at least one live top-level menu exists, so an
			// empty tree shows the root as a leaf.
			int count = menuMapper.countByExample(menuExample);
			Map<String, Object> node = new HashMap<String, Object>();
			result.add(node);
			node.put("id", "-1");
			node.put("text", "根结点");
			if (count > 0) {
				node.put("state", "closed");
			}
		}
		return result;
	}

	public String add(String name, Integer menuIndex, String uri, String remark, String parentId, MngLoginVo loginVo) {
		// The string arguments are replaced by checkNotNull's return value, while the menuIndex
		// call is used only for its check.
		name = this.checkNotNull(name, "名称");
		this.checkNotNull(menuIndex, "排序");
		uri = this.checkNotNull(uri, "URI");
		remark = FlyMethods.trimSpace(remark);
		parentId = FlyMethods.trimNull(parentId);
		MngMenu parentMenu = null;
		// A non-blank parent id must match an existing menu row, otherwise the add fails with
		// FlyTransactionException. A blank one creates a top-level menu with a null parent.
		if (FlyMethods.isNotNull(parentId)) {
			parentMenu = menuMapper.selectByPrimaryKey(parentId);
			if (parentMenu == null) {
				throw new FlyTransactionException("上级菜单不存在!");
			}
		}
		MngMenu menu = new MngMenu();
		menu.setCreateTime(new Date());
		menu.setCreatePersonId(loginVo.getPerson().getId());
		menu.setCreatePersonName(loginVo.getPerson().getName());
		menu.setDeleteState(DeleteStates.NORMAL);
		menu.setId(FlyMethods.createUuid());
		menu.setMenuIndex(menuIndex);
		menu.setName(name);
		menu.setParentId(parentId);
		menu.setRemark(remark);
		menu.setUpdateTime(null);
		menu.setUpdatePersonId(null);
		menu.setUpdatePersonName(null);
		menu.setUri(uri);
		menuMapper.insertSelective(menu);
		logService.log(LogLevels.INFO, "增加菜单", FlyMethods.toJsonLong(menu), loginVo);
		// The id returned is the UUID generated above, the same one logged in the JSON content.
		return menu.getId();
	}

	public void update(String id, String name, Integer menuIndex, String uri, String remark, MngLoginVo loginVo) {
		id = this.checkNotNull(id, "ID");
		name = this.checkNotNull(name, "名称");
		this.checkNotNull(menuIndex, "排序");
		uri = this.checkNotNull(uri, "URI");
		remark = FlyMethods.trimSpace(remark);
		MngMenu menu = menuMapper.selectByPrimaryKey(id);
		if (menu == null) {
			throw new FlyTransactionException("菜单不存在!");
		}
		// updateMenu carries only the id, the editable fields and the update audit; parentId, the
		// creation audit and the delete state are never set here.
		MngMenu updateMenu = new MngMenu();
		updateMenu.setId(id);
		updateMenu.setName(name);
		updateMenu.setMenuIndex(menuIndex);
		updateMenu.setUri(uri);
		updateMenu.setRemark(remark);
		updateMenu.setUpdateTime(new Date());
		updateMenu.setUpdatePersonId(loginVo.getPerson().getId());
		updateMenu.setUpdatePersonName(loginVo.getPerson().getName());
		menuMapper.updateByPrimaryKeySelective(updateMenu);
		// Unlike add and deletes, the log name here is the menu's new name rather than a fixed
		// label.
		logService.log(LogLevels.INFO, name, FlyMethods.toJsonLong(updateMenu), loginVo);
	}

	/**
	 * The child check, the link removal and the logical delete run in one transaction, so a
	 * runtime failure after the links are removed rolls that removal back.
	 */
	@Transactional
	public void deletes(String[] ids, MngLoginVo loginVo) {
		this.checkNotNull(ids, "ID");
		List<String> ids2 = new ArrayList<String>();
		for (int i=0;i<ids.length;i++) {
			ids2.add(ids[i]);
		}
		// 查下是否有子菜单
		MngMenuExample menuExample = new MngMenuExample();
		MngMenuExample.Criteria menuCriteria = menuExample.createCriteria();
		menuCriteria.andDeleteStateEqualTo(DeleteStates.NORMAL);
		// Any live menu whose parent is among the targets blocks the whole delete, even if that
		// child is also listed. For example, ids [A, B] where B's parent is A counts 1 and throws.
		menuCriteria.andParentIdIn(ids2);
		int count = menuMapper.countByExample(menuExample);
		if (count > 0) {
			throw new FlyTransactionException("请先删除子菜单!");
		}
		// 先删除关联角色的信息
		MngRoleMenuExample roleMenuExample = new MngRoleMenuExample();
		MngRoleMenuExample.Criteria roleMenuCriteria = roleMenuExample.createCriteria();
		roleMenuCriteria.andMenuIdIn(ids2);
		// Role-menu links are physically deleted, while the menus themselves are only flagged
		// DELETED.
		roleMenuMapper.deleteByExample(roleMenuExample);
		// 逻辑删除菜单
		menuExample = new MngMenuExample();
		menuCriteria = menuExample.createCriteria();
		menuCriteria.andIdIn(ids2);
		MngMenu menu = new MngMenu();
		menu.setDeleteState(DeleteStates.DELETED);
		// The record passed here carries only deleteState, which is the value written to every id
		// in the list.
		menuMapper.updateByExampleSelective(menu, menuExample);
		// The log content is the list's toString, e.g. "[a, b]".
		logService.log(LogLevels.INFO, "删除菜单", "" + ids2, loginVo);
	}

}
