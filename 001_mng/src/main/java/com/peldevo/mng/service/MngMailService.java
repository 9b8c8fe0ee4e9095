/*
 * Contract for sending an email as plain text or as HTML with attachments.
 */
package com.peldevo.mng.service;

import com.peldevo.mng.vo.EmailVo;

public interface MngMailService {

	public void sendEmailOfSimpleText(EmailVo mail);

	public void sendEmailOfHtmlText(EmailVo mail) throws Exception ;
}
