/*
 * Runs nextKeyValue against the real Spring context. Each test builds its key from a fresh UUID,
 * so it starts from an unused counter and no run sees another run's values.
 */
package com.peldevo.mng.service.impl;

import static org.junit.Assert.assertEquals;

import com.peldevo.core.utils.FlyMethods;
import com.peldevo.mng.service.sys.impl.MngOrganServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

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

	@Test
	public void twoCallersAtOnceNeverGetTheSameNumber() throws Exception {
		String key = "test_" + FlyMethods.createUuid();
		ExecutorService pool = Executors.newFixedThreadPool(2);
		// Both workers wait on this latch, so their 20 calls each begin together and overlap.
		CountDownLatch start = new CountDownLatch(1);
		List<Future<List<Integer>>> callers = new ArrayList<Future<List<Integer>>>();
		for (int i = 0; i < 2; i++) {
			callers.add(pool.submit(() -> {
				start.await();
				List<Integer> values = new ArrayList<Integer>();
				for (int j = 0; j < 20; j++) {
					values.add(organService.nextKeyValue(key));
				}
				return values;
			}));
		}
		start.countDown();
		// A set drops duplicates: 2 callers times 20 calls gives 40 values, and a size of 40
		// proves that none repeated.
		Set<Integer> values = new TreeSet<Integer>();
		for (Future<List<Integer>> caller : callers) {
			values.addAll(caller.get());
		}
		pool.shutdown();
		assertEquals(40, values.size());
		// With 40 numbers handed out starting from 1, the next call returns 41, and 41 - 1 = 40
		// shows that no value was skipped.
		assertEquals(40, organService.nextKeyValue(key) - 1);
	}
}
