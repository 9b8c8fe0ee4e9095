package com.peldevo.core.exception;

/**
 * Business failure whose message is shown to the user; getDesc() and getMessage() give the same
 * text.
 */
public class FlyTransactionException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FlyTransactionException(String desc) {
		super(desc);
	}

	/**
	 * Same text as getMessage(), the desc given to the constructor.
	 */
	public String getDesc() {
		return getMessage();
	}
}
