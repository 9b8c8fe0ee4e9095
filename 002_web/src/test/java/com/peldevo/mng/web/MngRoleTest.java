/*
 * Drives the role, person-role, role-menu and combobox lookup controllers as the root person.
 * Roles and persons come from the base class's addRole and addPerson, which read the new id back
 * by code or login name. Assignments are checked both in the JSON pages and by counting rows
 * through MngPersonRoleMapper. The tests cover a role's round trip to soft delete and the code and
 * isRoot rules. They also cover single assignment of a role to a person, the replacement of a
 * role's menus on each save, and which rows the lookup pages return.
 */
package com.peldevo.mng.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peldevo.mng.dao.mng.dict.DeleteStates;
import com.peldevo.mng.dao.mng.dict.YesNos;
import com.peldevo.mng.dao.mng.single.mapper.MngPersonRoleMapper;
import com.peldevo.mng.dao.mng.single.model.MngPersonRoleExample;
import com.peldevo.mng.dao.mng.single.model.MngRole;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.MvcResult;

/**
 * Roles, the roles of a person and the menus of a role.
 */
public class MngRoleTest extends MngWebTestBase {
	/**
	 * Ids of two menu rows expected in the database; the tests only save them to a role and look
	 * for them in its tree.
	 */
	private static final String LOG_MENU_ID = "40000000000000000000000000000002";
	private static final String ROLE_MENU_ID = "40000000000000000000000000000008";

	@Autowired
	private MngPersonRoleMapper personRoleMapper;

	@Test
	public void rolesAreAddedListedUpdatedViewedAndDeleted() throws Exception {
		// The list page puts YesNos.dict in its model as isRoots.
		assertEquals(YesNos.dict, mvc.perform(get("/sys/role/list.htm").session(session)).andReturn()
				.getModelAndView().getModel().get("isRoots"));
		assertEquals("mng/sys/role/add", mvc.perform(call("/sys/role/add.htm")).andReturn().getModelAndView().getViewName());
		String code = "r" + unique();
		String id = addRole(code, YesNos.NO);
		// addRole puts a fixed prefix before each code to form the name, so filtering by that
		// prefix together with the code finds the new role first.
		JsonObject page = json("/sys/role/pagination.json", "code", code, "name", "角色");
		assertEquals(id, page.getAsJsonArray("rows").get(0).getAsJsonObject().get("id").getAsString());

		// Posting "2" for isRoot makes the role read back as YesNos.YES on both pages.
		assertNull(failure("/sys/role/update.json", "id", id, "name", "新角色", "code", code + "x", "isRoot", "2"));
		for (String url : new String[] { "/sys/role/update.htm", "/sys/role/view.htm" }) {
			MngRole role = (MngRole) mvc.perform(call(url, "id", id)).andReturn().getModelAndView().getModel().get("role");
			assertEquals("新角色", role.getName());
			assertEquals(code + "x", role.getCode());
			assertEquals(YesNos.YES, role.getIsRoot());
		}
		assertNull(failure("/sys/role/deletes.json", "ids[]", id));
		assertEquals(DeleteStates.DELETED, roleMapper.selectByPrimaryKey(id).getDeleteState());
		// the code of a deleted role is free again
		addRole(code + "x", YesNos.NO);
	}

	@Test
	public void roleRules() throws Exception {
		String code = "c" + unique();
		String id = addRole(code, YesNos.NO);
		// A code held by a live role is refused on add and on another role's update, but a role
		// may keep its own code on update.
		assertEquals("编码已经存在!", failure("/sys/role/add.json", "name", "n", "code", code, "isRoot", "1"));
		String other = addRole(code + "2", YesNos.NO);
		assertEquals("编码已经存在!", failure("/sys/role/update.json", "id", other, "name", "n", "code", code, "isRoot", "1"));
		assertNull(failure("/sys/role/update.json", "id", id, "name", "n", "code", code, "isRoot", "1"));
		// isRoot outside the YesNos values, here 3 or 0, is refused on add and on update alike.
		assertEquals("超级管理员值不存在!", failure("/sys/role/add.json", "name", "n", "isRoot", "3"));
		assertEquals("超级管理员值不存在!", failure("/sys/role/update.json", "id", id, "name", "n", "isRoot", "0"));
		// A batch holding ROOT_ROLE_ID is refused as a whole, so the other role in it stays
		// NORMAL.
		assertEquals("超级角色不能删除！", failure("/sys/role/deletes.json", "ids[]", id, "ids[]", ROOT_ROLE_ID));
		assertEquals(DeleteStates.NORMAL, roleMapper.selectByPrimaryKey(id).getDeleteState());
	}

	@Test
	public void personRolesAreAssignedOnceAndRemoved() throws Exception {
		assertEquals("mng/sys/personRole/list", mvc.perform(get("/sys/personRole/list.htm").session(session))
				.andReturn().getModelAndView().getViewName());
		String personId = addPerson("pr" + unique());
		// The assign page hands the personId back in its model.
		assertEquals(personId, mvc.perform(call("/sys/personRole/assign.htm", "personId", personId)).andReturn()
				.getModelAndView().getModel().get("personId"));
		String roleId = addRole("pr" + unique(), YesNos.NO);
		// Assigning the same role twice is accepted both times but leaves a single row, as the
		// count by personId shows.
		assertNull(failure("/sys/personRole/assign.json", "personId", personId, "roleId", roleId));
		assertNull(failure("/sys/personRole/assign.json", "personId", personId, "roleId", roleId));
		MngPersonRoleExample example = new MngPersonRoleExample();
		example.createCriteria().andPersonIdEqualTo(personId);
		assertEquals(1, personRoleMapper.countByExample(example));
		JsonObject page = json("/sys/personRole/pagination.json", "personId", personId);
		assertEquals(1, page.get("total").getAsInt());
		// The person's page lists role rows, so the first row's id is the role id.
		assertEquals(roleId, page.getAsJsonArray("rows").get(0).getAsJsonObject().get("id").getAsString());

		// Removal takes the person and roleIds[] and removes the rows outright, so the count by
		// personId falls back to 0.
		assertNull(failure("/sys/personRole/removes.json", "personId", personId, "roleIds[]", roleId));
		assertEquals(0, personRoleMapper.countByExample(example));
		assertEquals(0, json("/sys/personRole/pagination.json", "personId", personId).get("total").getAsInt());
	}

	/**
	 * Walks the tree depth first and appends to ids, in tree order, the id of each node whose
	 * checked is true; every node must carry checked and a children array, even an empty one, or
	 * the walk throws.
	 */
	private static List<String> checked(JsonArray nodes, List<String> ids) {
		for (JsonElement element : nodes) {
			JsonObject node = element.getAsJsonObject();
			if (node.get("checked").getAsBoolean()) {
				ids.add(node.get("id").getAsString());
			}
			checked(node.getAsJsonArray("children"), ids);
		}
		return ids;
	}

	@Test
	public void roleMenusAreShownCheckedAndReplacedOnSave() throws Exception {
		assertEquals("mng/sys/roleMenu/main", mvc.perform(get("/sys/roleMenu/main.htm").session(session)).andReturn()
				.getModelAndView().getViewName());
		String roleId = addRole("rm" + unique(), YesNos.NO);
		// Each save replaces the role's menus with exactly the ids sent: after these two saves
		// only ROLE_MENU_ID is checked, and a later save with no menuIds[] clears them all.
		assertNull(failure("/sys/roleMenu/save.json", "roleId", roleId, "menuIds[]", LOG_MENU_ID));
		assertNull(failure("/sys/roleMenu/save.json", "roleId", roleId, "menuIds[]", ROLE_MENU_ID));
		JsonArray tree = json(call("/sys/roleMenu/menuTree.json", "roleId", roleId)).getAsJsonArray();
		assertEquals(List.of(ROLE_MENU_ID), checked(tree, new ArrayList<String>()));
		// Besides ids, the tree JSON carries the menu names, one of which is checked as a literal.
		assertTrue(tree.toString().contains("系统管理(菜单)"));
		assertNull(failure("/sys/roleMenu/save.json", "roleId", roleId));
		assertEquals(List.of(), checked(json(call("/sys/roleMenu/menuTree.json", "roleId", roleId)).getAsJsonArray(),
				new ArrayList<String>()));
	}

	@Test
	public void lookupsPageLiveRowsByNameOrExactValue() throws Exception {
		String u = unique();
		String roleId = addRole("lk" + u, YesNos.NO);
		String personId = addPerson("lk" + u);
		// q matches the role's name, which addRole builds from its prefix and the code.
		JsonObject byName = json("/combobox/rolePagination.json", "q", "角色lk" + u);
		assertEquals(roleId, byName.getAsJsonArray("rows").get(0).getAsJsonObject().get("id").getAsString());
		// With value set to the role's code, the page still finds the role even though q matches
		// nothing.
		assertEquals(1, json("/combobox/rolePagination.json", "value", "lk" + u, "q", "nothing").get("total").getAsInt());
		// The role counts once among the roles not yet assigned to personId before the assignment,
		// and drops out after it.
		assertEquals(1, json("/combobox/roleNoAssignPagination.json", "personId", personId, "q", "lk" + u)
				.get("total").getAsInt());
		assertNull(failure("/sys/personRole/assign.json", "personId", personId, "roleId", roleId));
		assertEquals(0, json("/combobox/roleNoAssignPagination.json", "personId", personId, "q", "lk" + u)
				.get("total").getAsInt());
		// organPagination asked by value answers the root organisation with its name.
		MvcResult organs = mvc.perform(call("/combobox/organPagination.json", "value", ROOT_ORGAN_ID)).andReturn();
		assertTrue(organs.getResponse().getContentAsString().contains("\"name\":\"总部\""));
		// After the soft delete, the role drops out of the lookup even when asked for by value.
		assertNull(failure("/sys/role/deletes.json", "ids[]", roleId));
		assertEquals(0, json("/combobox/rolePagination.json", "value", "lk" + u).get("total").getAsInt());
	}
}
