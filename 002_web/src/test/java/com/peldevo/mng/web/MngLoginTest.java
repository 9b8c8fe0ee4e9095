/*
 * Drives the login controller through MockMvc. Most tests use a fresh MockHttpSession, so the
 * inherited root session stays logged in for setup calls. Form login answers with a view and a
 * model error, while JSON login answers with a message read through failure, where null means
 * success. For a form login, the captcha code is read back from the session attribute
 * CAPTCHA_CODE_KEY.
 */
package com.peldevo.mng.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.peldevo.mng.dao.mng.single.model.MngPerson;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

/**
 * Login page and logout, captcha, form login, JSON login, and the login rules.
 */
public class MngLoginTest extends MngWebTestBase {

	@Test
	public void loginPageDropsTheStoredLogin() throws Exception {
		// The base session arrives already logged in, so loginVo is present before the page is
		// opened.
		assertTrue(session.getAttribute("loginVo") != null);
		MvcResult result = mvc.perform(get("/login.htm").session(session)).andReturn();
		assertEquals("mng/login", result.getModelAndView().getViewName());
		assertNull(session.getAttribute("loginVo"));
	}

	@Test
	public void captchaIsAPngWhoseCodeIsInTheSession() throws Exception {
		MockHttpSession fresh = new MockHttpSession();
		MvcResult result = mvc.perform(get("/login/valImg.jpeg").session(fresh)).andReturn();
		assertTrue(result.getResponse().getContentType().startsWith("image/png"));
		byte[] body = result.getResponse().getContentAsByteArray();
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(body, 4));
		assertEquals(4, ((String) fresh.getAttribute("CAPTCHA_CODE_KEY")).length());
	}

	@Test
	public void formLoginOpensTheIndexOrShowsTheError() throws Exception {
		MockHttpSession fresh = new MockHttpSession();
		// Fetching the captcha puts a fresh code into this session, and the code is read back so
		// the form post can send it.
		mvc.perform(get("/login/valImg.jpeg").session(fresh));
		String code = (String) fresh.getAttribute("CAPTCHA_CODE_KEY");
		MvcResult result = mvc.perform(post("/login/login.htm").session(fresh).param("name", "root")
				.param("password", "abc123").param("code", code)).andReturn();
		assertEquals("mng/index", result.getModelAndView().getViewName());
		assertEquals(ROOT_PERSON_ID, loginVo(fresh).getPerson().getId());
		assertTrue(loginVo(fresh).isRoot());
		// each code is used once
		assertNull(fresh.getAttribute("CAPTCHA_CODE_KEY"));

		// A new session holds no captcha code, so the code x is refused with the captcha error.
		result = mvc.perform(post("/login/login.htm").session(new MockHttpSession()).param("name", "root")
				.param("password", "abc123").param("code", "x")).andReturn();
		assertEquals("mng/login", result.getModelAndView().getViewName());
		assertEquals("验证码不正确!", result.getModelAndView().getModel().get("errorInfo"));
	}

	@Test
	public void jsonLoginAnswersACodeAndTheReason() throws Exception {
		MockHttpSession fresh = new MockHttpSession();
		String idBefore = fresh.getId();
		assertNull(failure(login(fresh, "root", "abc123")));
		assertNotEquals("a login gets a new session id", idBefore, fresh.getId());
		assertEquals("root", loginVo(fresh).getPerson().getLoginName());
		assertNull("the password hash stays out of the session", loginVo(fresh).getPerson().getPassword());
		assertEquals("密码不正确!", failure(login(new MockHttpSession(), "root", "wrong")));
	}

	@Test
	public void loginRules() throws Exception {
		assertEquals("用户不存在!", failure(login(new MockHttpSession(), "nobody" + unique(), "pw")));

		String loginName = "l" + unique();
		String personId = addPerson(loginName);
		// A new person with no role is refused access even with the right password.
		assertEquals("您无权访问该系统。", failure(login(new MockHttpSession(), loginName, "pw")));

		// a non-root person whose role is flagged root logs in as root
		String roleId = addRole("r" + unique(), (short) 2);
		assertNull(failure("/sys/personRole/assign.json", "personId", personId, "roleId", roleId));
		MockHttpSession other = new MockHttpSession();
		assertNull(failure(login(other, loginName, "pw")));
		assertTrue(loginVo(other).isRoot());
		// a role not flagged root does not
		assertNull(failure("/sys/role/update.json", "id", roleId, "name", "角色", "isRoot", "1"));
		other = new MockHttpSession();
		assertNull(failure(login(other, loginName, "pw")));
		assertFalse(loginVo(other).isRoot());

		// Points the person at an organisation id that does not exist, writing straight through
		// the mapper, to reach the missing-organisation rule.
		MngPerson person = new MngPerson();
		person.setId(personId);
		person.setOrgId("no-such-organ");
		personMapper.updateByPrimaryKeySelective(person);
		assertEquals("您所属的机构不存在!", failure(login(new MockHttpSession(), loginName, "pw")));
	}

	@Test
	public void theSeventhTryInThirtyMinutesIsRefused() throws Exception {
		MockHttpSession fresh = new MockHttpSession();
		// Six wrong passwords in the same session are each refused as wrong, and the seventh try
		// is refused even with the right password.
		for (int i = 0; i < 6; i++) {
			assertEquals("密码不正确!", failure(login(fresh, "root", "wrong")));
		}
		assertEquals("您频繁登录失败，请过段时间再登录!", failure(login(fresh, "root", "abc123")));
	}
}
