package com.peldevo.core.web;

/**
 * Message shown by the error page.
 */
public class FlyWebMsg {
	/**
	 * Holds only text, with no code field, unlike FlyResult.
	 */
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
