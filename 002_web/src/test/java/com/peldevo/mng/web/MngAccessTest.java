/*
 * Sends requests through MockMvc using the inherited login session and REFERER. It checks how
 * requests without a login and requests from another origin are turned away, and how errors are
 * rendered. Page requests end in a view, while JSON requests end in a redirect or a JSON failure
 * message.
 */
package com.peldevo.mng.web;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.peldevo.core.web.FlyWebMsg;
import com.peldevo.mng.utils.MngProps;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.MvcResult;

/**
 * MngHandlerInterceptor and MngExceptionResolver.
 */
public class MngAccessTest extends MngWebTestBase {
	@Autowired
	private MngProps props;

	@Test
	public void withoutLoginPagesGoToTheSiteAndJsonToNeedLogin() throws Exception {
		MvcResult page = mvc.perform(get("/sys/role/list.htm")).andReturn();
		assertEquals(props.getSiteUrl(), page.getResponse().getRedirectedUrl());
		MvcResult json = mvc.perform(post("/sys/role/pagination.json").header("Referer", REFERER)).andReturn();
		assertEquals("/needLogin.json", json.getResponse().getRedirectedUrl());
	}

	@Test
	public void jsonFromAForeignRefererIsRefused() throws Exception {
		for (String referer : new String[] { "http://evil.example/mng/", "http://localhost.evil.example/", "" }) {
			MvcResult result = mvc.perform(post("/sys/role/pagination.json").session(session).header("Referer", referer))
					.andReturn();
			assertEquals("{\"code\":\"000001\",\"msg\":\"访问源不相同!\"}", result.getResponse().getContentAsString());
		}
		MvcResult ok = mvc.perform(post("/sys/role/pagination.json").session(session)
				.header("Referer", "http://127.0.0.1:8080/mng/")).andReturn();
		assertEquals(200, ok.getResponse().getStatus());
	}

	@Test
	public void errorsGiveTheErrorPageOrAJsonFailure() throws Exception {
		MvcResult page = mvc.perform(post("/sys/role/view.htm").session(session).param("id", "no-such-role")).andReturn();
		assertEquals("common/error", page.getModelAndView().getViewName());
		assertEquals("角色不存在!", ((FlyWebMsg) page.getModelAndView().getModel().get("webMsg")).getMsg());
		// A JSON call without its required parameter comes back as a failure, and the failure
		// helper returns its message.
		assertEquals("个人ID不能为空!", failure("/combobox/roleNoAssignPagination.json"));
	}
}
