/*
 * Drives the organisation tree and organisation list controllers as the root person. It checks
 * each add, update, view, delete and page in the JSON answers and in the rows read back through
 * MngOrganMapper. An organisation has two parents: parentId places it in the tree, and parentId2
 * builds a second path, orgPath2. ROOT_ORGAN_ID is a fixed organisation already in the database.
 * Every organ added here gets a unique() name, so reruns don't clash.
 */
package com.peldevo.mng.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.google.gson.JsonObject;
import com.peldevo.mng.dao.mng.dict.DeleteStates;
import com.peldevo.mng.dao.mng.single.mapper.MngOrganMapper;
import com.peldevo.mng.dao.mng.single.model.MngOrgan;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.MvcResult;

/**
 * The organisation tree and the organisation list.
 */
public class MngOrganTest extends MngWebTestBase {
	@Autowired
	private MngOrganMapper organMapper;

	/**
	 * Adds an organ with fullName derived from the name and orgIndex 1, then reads the stored row
	 * by the returned id, so tests see the orgKey, orgLevel and paths the server computed.
	 */
	private MngOrgan add(String name, String parentId, String parentId2) throws Exception {
		JsonObject result = json("/sys/organ/add.json", "name", name, "fullName", name + "全称", "orgIndex", "1",
				"parentId", parentId, "parentId2", parentId2);
		return organMapper.selectByPrimaryKey(result.getAsJsonObject("value").get("id").getAsString());
	}

	/**
	 * Unlike the menu tree, organs.json takes the parent under the parameter name id.
	 */
	private JsonObject node(String parentId, String id) throws Exception {
		return treeNode(call("/sys/organ/organs.json", "id", parentId), id);
	}

	@Test
	public void addDrawsOrgKeysAndBuildsLevelsAndPaths() throws Exception {
		// The tree root "-1" with an empty parentId2 leaves the organ at the top: no parent, level
		// 1, and both paths just its own key between bars.
		MngOrgan top = add("t" + unique(), "-1", "");
		assertNull(top.getParentId());
		assertEquals(1, top.getOrgLevel().intValue());
		assertEquals("|" + top.getOrgKey() + "|", top.getOrgPath());
		assertEquals("|" + top.getOrgKey() + "|", top.getOrgPath2());

		MngOrgan child = add("c" + unique(), top.getId(), ROOT_ORGAN_ID);
		// The test expects the next add to draw the next orgKey, e.g. a top with key 57 is
		// followed by a child with key 58.
		assertEquals(top.getOrgKey() + 1, child.getOrgKey().intValue());
		assertEquals(2, child.getOrgLevel().intValue());
		// With top key 57, the child's orgPath extends the top's "|57|" to "|57|58|", while
		// orgPath2 follows ROOT_ORGAN_ID, whose path gives "|1|", to "|1|58|".
		assertEquals(top.getOrgPath() + child.getOrgKey() + "|", child.getOrgPath());
		assertEquals("|1|" + child.getOrgKey() + "|", child.getOrgPath2());
		assertEquals(ROOT_ORGAN_ID, child.getParentId2());

		// Refusals come back in msg: an unknown parentId2 is rejected, and an add without orgIndex
		// fails on that missing field.
		assertEquals("权限上级机构不存在!", json("/sys/organ/add.json", "name", "x", "fullName", "x", "orgIndex", "1",
				"parentId2", "no-such-organ").get("msg").getAsString());
		assertEquals("排序不能为空!", json("/sys/organ/add.json", "name", "x", "fullName", "x").get("msg").getAsString());
	}

	@Test
	public void theTreeIsLazyAndAParentIsKeptWhileALiveChildExists() throws Exception {
		// Without id, the tree answers the root "-1" as its first node.
		assertEquals("-1", json(call("/sys/organ/organs.json")).getAsJsonArray().get(0).getAsJsonObject().get("id")
				.getAsString());
		MngOrgan top = add("t" + unique(), "-1", null);
		// As with menus, state is absent while there are no live children and reads "closed" once
		// a child exists.
		assertFalse(node("-1", top.getId()).has("state"));
		MngOrgan child = add("c" + unique(), top.getId(), null);
		assertEquals("closed", node("-1", top.getId()).get("state").getAsString());
		assertEquals(child.getName(), node(top.getId(), child.getId()).get("text").getAsString());

		// The top is refused while its child is live; after the child's soft delete, the top loses
		// "closed" and can itself be deleted, after which it leaves the tree.
		assertEquals("请选删除子机构!", failure("/sys/organ/deletes.json", "ids[]", top.getId()));
		assertNull(failure("/sys/organ/deletes.json", "ids[]", child.getId()));
		assertEquals(DeleteStates.DELETED, organMapper.selectByPrimaryKey(child.getId()).getDeleteState());
		assertFalse(node("-1", top.getId()).has("state"));
		assertNull(failure("/sys/organ/deletes.json", "ids[]", top.getId()));
		assertNull(node("-1", top.getId()));
	}

	@Test
	public void organsAreUpdatedAndViewedWithTheirParents() throws Exception {
		assertEquals("mng/sys/organ/main", mvc.perform(get("/sys/organ/main.htm").session(session)).andReturn()
				.getModelAndView().getViewName());
		// The add page hands the requested parentId back in its model.
		assertEquals(ROOT_ORGAN_ID, mvc.perform(call("/sys/organ/add.htm", "parentId", ROOT_ORGAN_ID)).andReturn()
				.getModelAndView().getModel().get("parentId"));
		MngOrgan organ = add("u" + unique(), ROOT_ORGAN_ID, ROOT_ORGAN_ID);
		// The update sets the fields sent; the loop below checks that orgPath keeps its value from
		// the add.
		assertNull(failure("/sys/organ/update.json", "id", organ.getId(), "name", "新名", "fullName", "新全称",
				"province", "省", "city", "市", "remark", "r", "orgIndex", "7"));
		// The tree's edit and view pages and the list's edit page all load the same organ together
		// with its second parent; ROOT_ORGAN_ID was given as parentId2, so its name is expected as
		// parentOrgan2.
		for (String url : new String[] { "/sys/organ/update.htm", "/sys/organ/view.htm", "/sys/organlist/update.htm" }) {
			MvcResult page = mvc.perform(call(url, "id", organ.getId())).andReturn();
			MngOrgan shown = (MngOrgan) page.getModelAndView().getModel().get("organ");
			assertEquals("新名", shown.getName());
			assertEquals("市", shown.getCity());
			assertEquals(7, shown.getOrgIndex().intValue());
			assertEquals(organ.getOrgPath(), shown.getOrgPath());
			assertEquals("总部", ((MngOrgan) page.getModelAndView().getModel().get("parentOrgan2")).getName());
		}
	}

	@Test
	public void theListShowsEachOrganWithItsParents() throws Exception {
		assertEquals("mng/sys/organlist/list", mvc.perform(get("/sys/organlist/list.htm").session(session))
				.andReturn().getModelAndView().getViewName());
		assertEquals("mng/sys/organlist/add", mvc.perform(call("/sys/organlist/add.htm")).andReturn()
				.getModelAndView().getViewName());
		String u = unique();
		MngOrgan top = add("list" + u, "-1", null);
		add("list" + u + "b", top.getId(), ROOT_ORGAN_ID);
		// The name filter matches both organs, as total 2 shows, because the child's name extends
		// the top's; sorting by name ascending puts the top first.
		JsonObject page = json("/sys/organlist/pagination.json", "name", "list" + u, "sort", "name", "order", "asc");
		assertEquals(2, page.get("total").getAsInt());
		JsonObject first = page.getAsJsonArray("rows").get(0).getAsJsonObject();
		assertEquals("list" + u, first.getAsJsonObject("organ").get("name").getAsString());
		// Each row wraps the organ with its parents: the top has no parent field at all, while the
		// child carries its tree parent and ROOT_ORGAN_ID as parent2.
		assertFalse(first.has("parent"));
		JsonObject second = page.getAsJsonArray("rows").get(1).getAsJsonObject();
		assertEquals(top.getName(), second.getAsJsonObject("parent").get("name").getAsString());
		assertEquals("总部", second.getAsJsonObject("parent2").get("name").getAsString());
	}
}
