package com.peldevo.core.web;

/**
 * JSON answer of a handler; a new one is a success, code "000000".
 */
public class FlyResult {
	/**
	 * A new result is a success until its code is set otherwise.
	 */
	private String code = "000000";
	private String msg;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
