package com.peldevo.core.service.impl;

import com.peldevo.core.utils.FlyMethods;

/**
 * Base of the services: argument checks that end in a FlyTransactionException.
 */
public class FlyServiceImpl {

	/**
	 * Returns value, a String trimmed; null or a blank String throws an exception naming label.
	 */
	protected <T> T checkNotNull(T value, String label) {
		// Services and controllers reject blank input with the same message.
		return FlyMethods.checkNotNull(value, label);
	}
}
