/*
 * Drives the person controller as the root person. Add and update are multipart posts built by
 * upload and may carry a photo file, while the pages, view and delete use plain posts. One test
 * follows a single person from add to soft delete and checks the stored row through the base
 * class's personMapper. Another posts refused adds and checks that none was stored. The last
 * checks that a delete batch holding ROOT_PERSON_ID is refused as a whole.
 */
package com.peldevo.mng.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peldevo.core.utils.FlyEncoder;
import com.peldevo.mng.dao.mng.dict.DeleteStates;
import com.peldevo.mng.dao.mng.dict.YesNos;
import com.peldevo.mng.dao.mng.single.model.MngPerson;

import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MvcResult;

/**
 * Persons added with a photo, listed, updated, viewed and deleted, and the rules of add.
 */
public class MngPersonTest extends MngWebTestBase {

	/**
	 * Posts a person of ROOT_ORGAN_ID with password "pw" and the given confirmation, and returns
	 * the failure msg, or null on success; unlike addPerson, it lets mobile, email and file vary
	 * and doesn't throw.
	 */
	private String add(String loginName, String mobile, String email, String pwd2, MockMultipartFile file)
			throws Exception {
		return failure(json(upload("/sys/person/add.json", file, "loginName", loginName, "name", "名" + loginName,
				"mobile", mobile, "email", email, "orgId", ROOT_ORGAN_ID, "newPwd", "pw", "newPwd2", pwd2))
						.getAsJsonObject());
	}

	@Test
	public void personsAreAddedListedUpdatedViewedAndDeleted() throws Exception {
		// The list page puts YesNos.dict in its model as lockStates.
		assertEquals(YesNos.dict, mvc.perform(get("/sys/person/list.htm").session(session)).andReturn()
				.getModelAndView().getModel().get("lockStates"));
		// The add page looks up the organisation of orgId for its model; ROOT_ORGAN_ID's name is
		// expected.
		assertEquals("总部", ((com.peldevo.mng.dao.mng.single.model.MngOrgan) mvc
				.perform(call("/sys/person/add.htm", "orgId", ROOT_ORGAN_ID)).andReturn().getModelAndView().getModel()
				.get("organ")).getName());
		String loginName = "p" + unique();
		// The photo "face.JPG" checks the stored head path: "person/", the org id, the person id
		// and the extension in lower case, as in "person/<orgId>/<id>.jpg".
		String id = addPerson(loginName, new MockMultipartFile("file", "face.JPG", "image/jpeg", new byte[] { 1, 2 }));
		MngPerson person = personMapper.selectByPrimaryKey(id);
		// The stored password is FlyEncoder.encrypt of the plain one, and a new person starts
		// unlocked as YesNos.NO.
		assertEquals(FlyEncoder.encrypt("pw"), person.getPassword());
		assertEquals(YesNos.NO, person.getLockState());
		assertEquals("person/" + ROOT_ORGAN_ID + "/" + id + ".jpg", person.getHeadPath());
		// Reads up to 20 log rows found under the add's log name; no entry may hold both the login
		// name and the word password.
		for (JsonElement row : json("/sys/log/pagination.json", "name", "增加个人", "rows", "20").getAsJsonArray("rows")) {
			String content = row.getAsJsonObject().get("content").getAsString();
			assertFalse("the password stays out of the log", content.contains(loginName) && content.contains("password"));
		}

		// lockState is sent as the string of a YesNos value; filtering by the other value must
		// find nothing.
		JsonObject page = json("/sys/person/pagination.json", "loginName", loginName, "orgId", ROOT_ORGAN_ID,
				"lockState", "" + YesNos.NO);
		assertEquals(1, page.get("total").getAsInt());
		assertEquals(0, json("/sys/person/pagination.json", "loginName", loginName, "lockState", "" + YesNos.YES)
				.get("total").getAsInt());

		// Update is sent without a file, and the head path must keep its value from the add.
		assertNull(failure(json(upload("/sys/person/update.json", null, "id", id, "name", "改名", "mobile", "m2" + loginName,
				"email", "e2" + loginName, "address", "地址")).getAsJsonObject()));
		for (String url : new String[] { "/sys/person/update.htm", "/sys/person/view.htm" }) {
			MvcResult view = mvc.perform(call(url, "id", id)).andReturn();
			MngPerson shown = (MngPerson) view.getModelAndView().getModel().get("person");
			assertEquals("改名", shown.getName());
			assertEquals("地址", shown.getAddress());
			assertEquals(person.getHeadPath(), shown.getHeadPath());
		}

		// After the soft delete the row remains, but the person no longer appears in the page.
		assertNull(failure("/sys/person/deletes.json", "ids[]", id));
		assertEquals(DeleteStates.DELETED, personMapper.selectByPrimaryKey(id).getDeleteState());
		assertEquals(0, json("/sys/person/pagination.json", "loginName", loginName).get("total").getAsInt());
	}

	@Test
	public void addRefusesDifferentPasswordsUsedNamesAndNoPictures() throws Exception {
		String u = unique();
		// Only the confirmation differs in the first add; in each later add exactly one of login
		// name, mobile and email repeats the person stored by the successful add, so each refusal
		// comes from that value alone.
		assertEquals("两次输入的密码不一致!", add("a" + u, "m" + u, u + "@a", "other", null));
		assertNull(add("a" + u, "m" + u, u + "@a", "pw", null));
		assertEquals("登录名已经存在!", add("a" + u, "n" + u, u + "@b", "pw", null));
		assertEquals("手机号已经存在!", add("b" + u, "m" + u, u + "@b", "pw", null));
		assertEquals("邮箱已经存在!", add("b" + u, "n" + u, u + "@a", "pw", null));
		// A file named x.exe is refused despite its image content type.
		assertEquals("文件类型不正确!",
				add("b" + u, "n" + u, u + "@b", "pw", new MockMultipartFile("file", "x.exe", "image/png", new byte[] { 1 })));
		// None of the refused adds stored a row under "b" plus the suffix.
		assertEquals(0, json("/sys/person/pagination.json", "loginName", "b" + u).get("total").getAsInt());
		// An update carrying only an id is refused for its missing name.
		assertEquals("名称不能为空!", failure(json(upload("/sys/person/update.json", null, "id", ROOT_PERSON_ID))
				.getAsJsonObject()));
	}

	@Test
	public void theRootPersonCannotBeDeleted() throws Exception {
		String other = addPerson("d" + unique());
		// A batch holding ROOT_PERSON_ID is refused as a whole, so the other person in it also
		// stays NORMAL.
		assertEquals("超级用户不能删除!", failure("/sys/person/deletes.json", "ids[]", other, "ids[]", ROOT_PERSON_ID));
		assertEquals(DeleteStates.NORMAL, personMapper.selectByPrimaryKey(other).getDeleteState());
		assertTrue(personMapper.selectByPrimaryKey(ROOT_PERSON_ID).getDeleteState().equals(DeleteStates.NORMAL));
	}
}
