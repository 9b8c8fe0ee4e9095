/*
 * Drives the menu controller through MockMvc as the root person logged in by MngWebTestBase. It
 * checks results both in the JSON answers and in the table rows read back through MngMenuMapper.
 * The tree endpoint menus.json answers only the direct children of one parentId, so node searches
 * just that level. Each test adds its own menus under unique() names, so reruns on the same
 * database don't collide. Menus are removed only by soft delete, which keeps the row and marks it
 * deleted.
 */
package com.peldevo.mng.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldevo.mng.dao.mng.dict.DeleteStates;
import com.peldevo.mng.dao.mng.single.mapper.MngMenuMapper;
import com.peldevo.mng.dao.mng.single.model.MngMenu;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.MvcResult;

/**
 * The menu tree, lazy from the root "-1"; add, update, view and soft delete.
 */
public class MngMenuTest extends MngWebTestBase {
	/**
	 * Reads rows straight from the table, to check values the JSON answers don't show, such as the
	 * stored parent and the delete state.
	 */
	@Autowired
	private MngMenuMapper menuMapper;

	/**
	 * Posts add.json with index 1 and uri "/" plus the name, and returns the id inside the
	 * answer's value object; if the answer has no value object, the chain throws instead of
	 * returning null.
	 */
	private String add(String name, String parentId) throws Exception {
		return json("/sys/menu/add.json", "name", name, "menuIndex", "1", "uri", "/" + name, "parentId", parentId)
				.getAsJsonObject("value").get("id").getAsString();
	}

	/**
	 * The node of id among the children of parentId, or null; a soft-deleted menu is expected to
	 * drop out of this list.
	 */
	private JsonObject node(String parentId, String id) throws Exception {
		return treeNode(call("/sys/menu/menus.json", "parentId", parentId), id);
	}

	@Test
	public void menusAreAddedUpdatedViewedAndDeleted() throws Exception {
		assertEquals("mng/sys/menu/main", mvc.perform(get("/sys/menu/main.htm").session(session)).andReturn()
				.getModelAndView().getViewName());
		// The add page hands the requested parentId, here the root "-1", back in its model.
		MvcResult addPage = mvc.perform(get("/sys/menu/add.htm").session(session).param("parentId", "-1")).andReturn();
		assertEquals("-1", addPage.getModelAndView().getModel().get("parentId"));
		// Without parentId, the tree answers the root "-1" as its first node, and children are
		// loaded from it lazily.
		JsonArray root = json(call("/sys/menu/menus.json")).getAsJsonArray();
		assertEquals("-1", root.get(0).getAsJsonObject().get("id").getAsString());

		String name = "m" + unique();
		String id = add(name, "-1");
		// A menu added under "-1" is stored with a null parent, because "-1" is only the tree's
		// root id and not a row.
		assertNull(menuMapper.selectByPrimaryKey(id).getParentId());
		assertEquals(name, node("-1", id).get("text").getAsString());

		// failure returns null on the success code, so each assertNull here asserts that the call
		// was accepted.
		assertNull(failure("/sys/menu/update.json", "id", id, "name", name + "x", "menuIndex", "2", "uri", "/u", "remark", "r"));
		MvcResult view = mvc.perform(get("/sys/menu/view.htm").session(session).param("id", id)).andReturn();
		MngMenu menu = (MngMenu) view.getModelAndView().getModel().get("menu");
		assertEquals(name + "x", menu.getName());
		assertEquals("/u", menu.getUri());
		assertEquals(2, menu.getMenuIndex().intValue());
		assertEquals("mng/sys/menu/update", mvc.perform(get("/sys/menu/update.htm").session(session).param("id", id))
				.andReturn().getModelAndView().getViewName());

		// Deletes take their ids as the array parameter ids[]; the row stays in the table with
		// DELETED state and leaves the tree.
		assertNull(failure("/sys/menu/deletes.json", "ids[]", id));
		assertEquals(DeleteStates.DELETED, menuMapper.selectByPrimaryKey(id).getDeleteState());
		assertNull(node("-1", id));
	}

	@Test
	public void aParentIsClosedAndKeptWhileALiveChildExists() throws Exception {
		String parentId = add("p" + unique(), "-1");
		// A node with no live children has no state field; once a child exists it reads "closed",
		// so the tree loads its children on expand.
		assertFalse(node("-1", parentId).has("state"));
		String childId = add("c" + unique(), parentId);
		assertEquals(parentId, menuMapper.selectByPrimaryKey(childId).getParentId());
		assertEquals("closed", node("-1", parentId).get("state").getAsString());
		assertEquals(childId, json(call("/sys/menu/menus.json", "parentId", parentId)).getAsJsonArray().get(0)
				.getAsJsonObject().get("id").getAsString());
		// children are listed by index: the one with the larger id gets the lower index and comes first
		String otherId = add("o" + unique(), parentId);
		// Both children were added with menuIndex 1, so the id breaks the tie; compareTo picks the
		// larger id, and giving it index 0 must keep it at the head.
		String firstId = otherId.compareTo(childId) > 0 ? otherId : childId;
		assertNull(failure("/sys/menu/update.json", "id", firstId, "name", "f", "menuIndex", "0", "uri", "/f"));
		assertEquals(firstId, json(call("/sys/menu/menus.json", "parentId", parentId)).getAsJsonArray().get(0)
				.getAsJsonObject().get("id").getAsString());
		// Deleting otherId leaves childId as the parent's only live child for the delete checks
		// below.
		assertNull(failure("/sys/menu/deletes.json", "ids[]", otherId));

		// A parent with a live child is refused with a message and keeps NORMAL state.
		assertEquals("请先删除子菜单!", failure("/sys/menu/deletes.json", "ids[]", parentId));
		assertEquals(DeleteStates.NORMAL, menuMapper.selectByPrimaryKey(parentId).getDeleteState());
		assertEquals("上级菜单不存在!", json("/sys/menu/add.json", "name", "x", "menuIndex", "1", "uri", "/x",
				"parentId", "no-such-menu").get("msg").getAsString());
		// Deleting the child first lets the parent's delete succeed, so both end soft-deleted.
		assertNull(failure("/sys/menu/deletes.json", "ids[]", childId));
		assertNull(failure("/sys/menu/deletes.json", "ids[]", parentId));
	}
}
