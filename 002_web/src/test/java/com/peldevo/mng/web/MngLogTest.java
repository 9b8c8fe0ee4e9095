/*
 * Checks the log list, paging and view through MockMvc with the inherited root session. Counts are
 * taken before and after an action rather than as absolute numbers, since the shared database
 * keeps rows from other runs. The second test checks that four paginated lists fall back to the
 * same defaults on bad paging input.
 */
package com.peldevo.mng.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peldevo.mng.dao.mng.dict.LogLevels;
import com.peldevo.mng.dao.mng.single.model.MngLog;

import org.junit.Test;
import org.springframework.test.web.servlet.MvcResult;

/**
 * Every change writes a log row; the list filters, pages and sorts; the view shows one row.
 */
public class MngLogTest extends MngWebTestBase {

	@Test
	public void changesAreLoggedListedAndViewed() throws Exception {
		MvcResult list = mvc.perform(get("/sys/log/list.htm").session(session)).andReturn();
		assertEquals(LogLevels.dict, list.getModelAndView().getModel().get("logLevels"));

		// Counts the role-add log rows at levels 1 and 2 before the action; exactly one more of
		// each is expected afterwards.
		int infos = json("/sys/log/pagination.json", "name", "增加角色", "level", "1").get("total").getAsInt();
		int errors = json("/sys/log/pagination.json", "name", "增加角色", "level", "2").get("total").getAsInt();
		String code = "log" + unique();
		addRole(code, (short) 1);
		// Adding a role with a code that is already used fails and logs one level 2 row, while the
		// first add logged a level 1 row.
		failure("/sys/role/add.json", "name", "dup", "code", code, "isRoot", "1");
		assertEquals(errors + 1, json("/sys/log/pagination.json", "name", "增加角色", "level", "2").get("total").getAsInt());
		JsonObject page = json("/sys/log/pagination.json", "name", "增加角色", "level", "1", "rows", "20");
		assertEquals(infos + 1, page.get("total").getAsInt());
		JsonObject info = null;
		// The new info row is found by the unique code in its content, among up to 20 rows of the
		// first page.
		for (JsonElement row : page.getAsJsonArray("rows")) {
			if (row.getAsJsonObject().get("content").getAsString().contains(code)) {
				info = row.getAsJsonObject();
			}
		}
		assertEquals("超级管理员", info.get("createPersonName").getAsString());

		MvcResult view = mvc.perform(call("/sys/log/view.htm", "id", info.get("id").getAsString())).andReturn();
		assertEquals("mng/sys/log/view", view.getModelAndView().getViewName());
		assertEquals(LogLevels.INFO, ((MngLog) view.getModelAndView().getModel().get("log")).getLogLevel());
	}

	@Test
	public void listsFallBackToPageOneOfTenAndSortOnlyByName() throws Exception {
		for (String url : new String[] { "/sys/log/pagination.json", "/sys/role/pagination.json",
				"/sys/person/pagination.json", "/sys/organlist/pagination.json" }) {
			// Page 0 and rows -1 fall back to page 1 of 10, and a sort value that is not a plain
			// column name or an unknown order still yields a normal page.
			JsonObject page = json(url, "page", "0", "rows", "-1", "sort", "create_person_id; drop", "order", "x");
			assertEquals(url, 1, page.get("pageNumber").getAsInt());
			assertEquals(url, 10, page.get("pageSize").getAsInt());
			assertTrue(url, page.getAsJsonArray("rows").size() <= 10);
		}
		addRole("a" + unique(), (short) 1);
		addRole("b" + unique(), (short) 1);
		JsonArray asc = json("/sys/role/pagination.json", "sort", "name", "order", "asc", "rows", "100").getAsJsonArray("rows");
		JsonArray desc = json("/sys/role/pagination.json", "sort", "name", "order", "desc", "rows", "1").getAsJsonArray("rows");
		// The last name in ascending order must equal the first name in descending order.
		assertEquals(asc.get(asc.size() - 1).getAsJsonObject().get("name"), desc.get(0).getAsJsonObject().get("name"));
		JsonObject second = json("/sys/role/pagination.json", "page", "2", "rows", "1");
		// With one row per page, page 2 must hold the same row as the second row of a two-row page
		// 1, which shows the offset is (page - 1) * rows.
		assertEquals(json("/sys/role/pagination.json", "rows", "2").getAsJsonArray("rows").get(1),
				second.getAsJsonArray("rows").get(0));
	}
}
