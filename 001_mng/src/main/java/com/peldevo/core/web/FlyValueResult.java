package com.peldevo.core.web;

/**
 * A FlyResult carrying a value.
 */
public class FlyValueResult<T> extends FlyResult {
	/**
	 * Carries the payload next to the inherited code and msg.
	 */
	private T value;

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}
}
