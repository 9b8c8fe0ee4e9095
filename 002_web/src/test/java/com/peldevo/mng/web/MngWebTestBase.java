package com.peldevo.mng.web;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldevo.core.utils.FlyMethods;
import com.peldevo.mng.dao.mng.single.mapper.MngPersonMapper;
import com.peldevo.mng.dao.mng.single.mapper.MngRoleMapper;
import com.peldevo.mng.dao.mng.single.model.MngPersonExample;
import com.peldevo.mng.dao.mng.single.model.MngRoleExample;
import com.peldevo.mng.vo.MngLoginVo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.filter.CharacterEncodingFilter;

/**
 * The program's own root and MVC contexts under MockMvc, against the database of db/setup.sh;
 * calls are made as a browser would, with the session cookie and a localhost Referer.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextHierarchy({ @ContextConfiguration("classpath:applicationContext.xml"),
		@ContextConfiguration("file:src/main/webapp/WEB-INF/spring-mvc.xml") })
public abstract class MngWebTestBase {
	// Sent as the Referer of every call and upload, as a page of the program would send it.
	protected static final String REFERER = "http://localhost:8080/mng/index.htm";
	// Ids of the seeded root organisation, person and role, which the tests expect in the
	// database.
	protected static final String ROOT_ORGAN_ID = "10000000000000000000000000000001";
	protected static final String ROOT_PERSON_ID = "20000000000000000000000000000001";
	protected static final String ROOT_ROLE_ID = "30000000000000000000000000000001";

	@Autowired
	protected WebApplicationContext context;
	@Autowired
	protected MngPersonMapper personMapper;
	@Autowired
	protected MngRoleMapper roleMapper;

	protected MockMvc mvc;
	/** The root person's session, logged in before each test. */
	protected MockHttpSession session;

	@Before
	public void logInRoot() throws Exception {
		// the encoding filter of web.xml
		mvc = MockMvcBuilders.webAppContextSetup(context).addFilters(new CharacterEncodingFilter("UTF-8", true)).build();
		session = new MockHttpSession();
		// The seeded root login. Any code but "000000" stops the test before it runs.
		JsonObject result = login(session, "root", "abc123");
		if (!"000000".equals(result.get("code").getAsString())) {
			throw new IllegalStateException("root login failed: " + result);
		}
	}

	/** A unique suffix, so that tests pass when run again on the same database. */
	protected static String unique() {
		// The first 10 characters of a new uuid. This makes a repeat unlikely but not impossible.
		return FlyMethods.createUuid().substring(0, 10);
	}

	/** Asks for a captcha in session, then logs in through /login/login.json with its code. */
	protected JsonObject login(MockHttpSession session, String name, String password) throws Exception {
		// The captcha must be fetched first in the same session, so that the session holds the
		// code the login checks.
		mvc.perform(get("/login/valImg.jpeg").session(session));
		String code = (String) session.getAttribute("CAPTCHA_CODE_KEY");
		MvcResult result = mvc.perform(post("/login/login.json").session(session).param("name", name)
				.param("password", password).param("code", code)).andReturn();
		return JsonParser.parseString(result.getResponse().getContentAsString()).getAsJsonObject();
	}

	protected MngLoginVo loginVo(MockHttpSession session) {
		// The login stores its value object in the session as a JSON string.
		return FlyMethods.fromJsonLong((String) session.getAttribute("loginVo"), MngLoginVo.class);
	}

	/** A POST as the page makes it: the root session and a localhost Referer. */
	protected MockHttpServletRequestBuilder call(String url, String... params) {
		MockHttpServletRequestBuilder builder = post(url).session(session).header("Referer", REFERER);
		// Params come as name/value pairs. An odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2) {
			builder.param(params[i], params[i + 1]);
		}
		return builder;
	}

	protected JsonElement json(MockHttpServletRequestBuilder builder) throws Exception {
		// Parses the body whatever the status, and throws if it is not JSON.
		return JsonParser.parseString(mvc.perform(builder).andReturn().getResponse().getContentAsString());
	}

	protected JsonObject json(String url, String... params) throws Exception {
		return json(call(url, params)).getAsJsonObject();
	}

	/** The msg of a failed answer, or null for a success. */
	protected String failure(String url, String... params) throws Exception {
		return failure(json(url, params));
	}

	protected static String failure(JsonObject result) {
		// "000000" is the success code. Any other answer must carry "msg".
		return "000000".equals(result.get("code").getAsString()) ? null : result.get("msg").getAsString();
	}

	/** The node of id among the tree nodes that the call answers, or null. */
	protected JsonObject treeNode(MockHttpServletRequestBuilder call, String id) throws Exception {
		for (JsonElement node : json(call).getAsJsonArray()) {
			if (id.equals(node.getAsJsonObject().get("id").getAsString())) {
				return node.getAsJsonObject();
			}
		}
		return null;
	}

	protected MockMultipartHttpServletRequestBuilder upload(String url, MockMultipartFile file, String... params) {
		// The file is optional: null sends the form without one.
		MockMultipartHttpServletRequestBuilder builder = multipart(url);
		if (file != null) {
			builder.file(file);
		}
		builder.session(session).header("Referer", REFERER);
		for (int i = 0; i < params.length; i += 2) {
			builder.param(params[i], params[i + 1]);
		}
		return builder;
	}

	/** Adds a role through /sys/role/add.json and returns its id. */
	protected String addRole(String code, short isRoot) throws Exception {
		// On failure, throws with the server's msg. Otherwise reads the new id back by its code.
		String msg = failure("/sys/role/add.json", "name", "角色" + code, "code", code, "isRoot", "" + isRoot);
		if (msg != null) {
			throw new IllegalStateException(msg);
		}
		MngRoleExample example = new MngRoleExample();
		example.createCriteria().andCodeEqualTo(code);
		return roleMapper.selectByExample(example).get(0).getId();
	}

	protected String addPerson(String loginName) throws Exception {
		return addPerson(loginName, null);
	}

	/** Adds a person of the root organisation with password "pw" and a photo, and returns its id. */
	protected String addPerson(String loginName, MockMultipartFile photo) throws Exception {
		// Mobile and email are built from the login name, so a unique login name gives unique
		// values for all three.
		JsonObject result = json(upload("/sys/person/add.json", photo, "loginName", loginName, "name", "人" + loginName,
				"mobile", "m" + loginName, "email", loginName + "@localhost", "orgId", ROOT_ORGAN_ID, "newPwd", "pw",
				"newPwd2", "pw")).getAsJsonObject();
		if (failure(result) != null) {
			throw new IllegalStateException(failure(result));
		}
		MngPersonExample example = new MngPersonExample();
		example.createCriteria().andLoginNameEqualTo(loginName);
		return personMapper.selectByExample(example).get(0).getId();
	}
}
