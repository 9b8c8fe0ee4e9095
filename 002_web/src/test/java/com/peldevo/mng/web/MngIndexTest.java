/*
 * Exercises the index controller through MockMvc with the inherited root login session. It checks
 * the frame views, the menu tree and sub-menu lists for root and for a person holding one role,
 * and the file download by path. Menus, roles and persons are created over the JSON endpoints with
 * names that carry unique(), so each run adds its own rows and finds them among the existing ones.
 * Tests that act as another person swap the session field and swap it back before root-only calls.
 */
package com.peldevo.mng.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peldevo.core.web.FlyTreeNode;
import com.peldevo.mng.utils.MngProps;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.ui.ModelMap;

/**
 * The main frame, the menu navigation and the file download.
 */
public class MngIndexTest extends MngWebTestBase {
	/**
	 * Id of a seeded top-level menu that has child menus; the tests only read it and never create
	 * it.
	 */
	private static final String SYS_MENU_ID = "40000000000000000000000000000001";

	@Autowired
	private MngProps props;

	/**
	 * Performs a GET with the current session, asserts the view name and returns the model for
	 * further checks.
	 */
	private ModelMap page(String url, String view) throws Exception {
		MvcResult result = mvc.perform(get(url).session(session)).andReturn();
		assertEquals(view, result.getModelAndView().getViewName());
		return result.getModelAndView().getModelMap();
	}

	@Test
	public void mainFrameShowsTheNameAndTheTopMenus() throws Exception {
		page("/index.htm", "mng/index");
		page("/center.htm", "mng/index/center");
		page("/south.htm", "mng/index/south");
		page("/default/main.htm", "mng/default");
		ModelMap north = page("/north.htm", "mng/index/north");
		assertEquals("超级管理员", north.get("name"));
		assertEquals(props.getSiteUrl(), north.get("siteUrl"));
		@SuppressWarnings("unchecked")
		List<FlyTreeNode> menus = (List<FlyTreeNode>) page("/west.htm", "mng/index/west").get("menus");
		FlyTreeNode sys = menus.stream().filter(m -> SYS_MENU_ID.equals(m.getId())).findFirst().get();
		// A top menu that has children comes back in state closed.
		assertEquals("closed", sys.getState());
	}

	/**
	 * Collects the text field of each node in order; a node without a text field would throw.
	 */
	private static List<String> texts(JsonArray nodes) {
		List<String> texts = new ArrayList<String>();
		for (JsonElement node : nodes) {
			texts.add(node.getAsJsonObject().get("text").getAsString());
		}
		return texts;
	}

	@Test
	public void rootSeesEveryMenu() throws Exception {
		JsonArray subs = json(call("/getSubMenus.json", "id", SYS_MENU_ID)).getAsJsonArray();
		assertTrue(texts(subs).contains("角色菜单"));
		String deleted = "D" + unique();
		// A top-level menu is created and deleted at once. The tree must then not list it, so
		// deleted menus are left out even for root.
		String deletedId = json("/sys/menu/add.json", "name", deleted, "menuIndex", "1", "uri", "/d", "parentId", "-1")
				.getAsJsonObject("value").get("id").getAsString();
		assertNull(failure("/sys/menu/deletes.json", "ids[]", deletedId));
		JsonObject tree = json("/loadMenuTree.json").getAsJsonObject("value");
		assertTrue(texts(tree.getAsJsonArray("children")).contains("系统管理"));
		assertFalse(texts(tree.getAsJsonArray("children")).contains(deleted));
	}

	@Test
	public void othersSeeTheMenusOfTheirRolesAndTheirAncestors() throws Exception {
		// parent > child > leaf; the role holds only the leaf and a second top menu
		String u = unique();
		String parentId = json("/sys/menu/add.json", "name", "P" + u, "menuIndex", "1", "uri", "/p", "parentId", "-1")
				.getAsJsonObject("value").get("id").getAsString();
		String childId = json("/sys/menu/add.json", "name", "C" + u, "menuIndex", "1", "uri", "/c", "parentId", parentId)
				.getAsJsonObject("value").get("id").getAsString();
		String leafId = json("/sys/menu/add.json", "name", "L" + u, "menuIndex", "1", "uri", "/l", "parentId", childId)
				.getAsJsonObject("value").get("id").getAsString();
		// A sibling of the leaf that no role holds, so it must not appear under the child.
		json("/sys/menu/add.json", "name", "N" + u, "menuIndex", "1", "uri", "/n", "parentId", childId);
		String roleId = addRole("n" + u, (short) 1);
		assertNull(failure("/sys/roleMenu/save.json", "roleId", roleId, "menuIds[]", leafId));
		String loginName = "n" + u;
		String personId = addPerson(loginName);
		assertNull(failure("/sys/personRole/assign.json", "personId", personId, "roleId", roleId));

		// Keeps the root session so it can be restored for the root-only save below.
		MockHttpSession root = session;
		session = new MockHttpSession();
		assertNull(failure(login(session, loginName, "pw")));
		JsonArray top = json("/loadMenuTree.json").getAsJsonObject("value").getAsJsonArray("children");
		// Only one top node appears: the leaf brings its ancestors with it, and nothing else is
		// assigned.
		assertEquals(1, top.size());
		JsonObject parent = top.get(0).getAsJsonObject();
		assertEquals("P" + u, parent.get("text").getAsString());
		assertEquals("closed", parent.get("state").getAsString());
		JsonObject child = parent.getAsJsonArray("children").get(0).getAsJsonObject();
		assertEquals("C" + u, child.get("text").getAsString());
		assertEquals(List.of("L" + u), texts(child.getAsJsonArray("children")));

		// one level at a time, only the assigned menus are listed
		assertEquals(List.of("L" + u), texts(json(call("/getSubMenus.json", "id", childId)).getAsJsonArray()));
		assertTrue(texts(json(call("/getSubMenus.json")).getAsJsonArray()).isEmpty());
		// with the child assigned too, it is listed closed, as it has an assigned child
		MockHttpSession user = session;
		session = root;
		// Runs as root, and afterwards the person's session is restored; both the child and the
		// leaf ids are sent.
		assertNull(failure("/sys/roleMenu/save.json", "roleId", roleId, "menuIds[]", childId, "menuIds[]", leafId));
		session = user;
		JsonObject reached = json(call("/getSubMenus.json", "id", parentId)).getAsJsonArray().get(0).getAsJsonObject();
		assertEquals("closed", reached.get("state").getAsString());
	}

	@Test
	public void fileDownloadServesFilesUnderTheRootOnly() throws Exception {
		// Bytes uploaded as the person's head picture and expected back unchanged.
		byte[] png = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
		String personId = addPerson("f" + unique(), new MockMultipartFile("file", "me.png", "image/png", png));
		String headPath = personMapper.selectByPrimaryKey(personId).getHeadPath();
		// The stored head path is appended to the download URL. The context path /mng must match
		// the URI prefix, or MockMvc rejects the request.
		MvcResult result = mvc.perform(get("/mng/fileByPath/" + headPath).contextPath("/mng")).andReturn();
		assertTrue(result.getResponse().getContentType().startsWith("image/png"));
		assertArrayEquals(png, result.getResponse().getContentAsByteArray());

		File outside = File.createTempFile("outside", ".txt");
		Files.writeString(outside.toPath(), "secret");
		// person/.. returns to the file root and the next .. climbs above it, so the reply must
		// carry no bytes.
		String up = "/mng/fileByPath/person/../../" + outside.getName();
		assertEquals(0, mvc.perform(get(up).contextPath("/mng")).andReturn().getResponse().getContentAsByteArray().length);
		outside.delete();
	}
}
