package com.peldevo.core.web;

import com.peldevo.core.utils.FlyMethods;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the controllers: a logger and the same argument check as the services.
 */
public class FlyController {
	/**
	 * getClass() names the logger after the concrete subclass, not FlyController.
	 */
	protected Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Returns value, a String trimmed; null or a blank String throws an exception naming label.
	 */
	protected <T> T checkNotNull(T value, String label) {
		return FlyMethods.checkNotNull(value, label);
	}
}
