/*
 * Plain holder handed to the mail service, with no checks of its own. Its arrays are stored and
 * returned as the very same objects, so later changes to a caller's array show through here.
 */
package com.peldevo.mng.vo;

import java.io.File;

/**
 * Mail to send: sender, recipients, subject, body and attached files.
 */
public class EmailVo {
	private String sender;
	/**
	 * Recipient arrays may be null; the HTML mail test sends with cc set to null.
	 */
	private String[] to;
	private String[] cc;
	private String[] bcc;
	private String subject;
	private String emailContent;
	/**
	 * Files attached to the HTML mail; the test reads each one back by its file name.
	 */
	private File[] attchments;

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String[] getTo() {
		return to;
	}

	public void setTo(String[] to) {
		this.to = to;
	}

	public String[] getCc() {
		return cc;
	}

	public void setCc(String[] cc) {
		this.cc = cc;
	}

	public String[] getBcc() {
		return bcc;
	}

	public void setBcc(String[] bcc) {
		this.bcc = bcc;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getEmailContent() {
		return emailContent;
	}

	public void setEmailContent(String emailContent) {
		this.emailContent = emailContent;
	}

	public File[] getAttchments() {
		return attchments;
	}

	public void setAttchments(File[] attchments) {
		this.attchments = attchments;
	}
}
