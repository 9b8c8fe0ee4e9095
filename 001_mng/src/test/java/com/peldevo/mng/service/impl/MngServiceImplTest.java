package com.peldevo.mng.service.impl;

import static org.junit.Assert.assertEquals;

import com.peldevo.core.utils.FlyMethods;
import com.peldevo.mng.service.sys.impl.MngOrganServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The key-value counter that gives organisations their org_key.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class MngServiceImplTest {
	@Autowired
	private MngOrganServiceImpl organService;

	@Test
	public void nextKeyValueHandsOutOneTwoThreeForANewKey() {
		String key = "test_" + FlyMethods.createUuid();
		assertEquals(1, organService.nextKeyValue(key));
		assertEquals(2, organService.nextKeyValue(key));
		assertEquals(3, organService.nextKeyValue(key));
	}
}
