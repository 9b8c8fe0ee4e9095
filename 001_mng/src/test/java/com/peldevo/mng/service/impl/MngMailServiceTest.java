/*
 * Sends mail through the configured MngMailService to an in-memory GreenMail server and inspects
 * what arrives there. Each test starts a fresh server before it runs and stops it afterwards, so
 * messages from one test never appear in the next. The service's own mail settings must point at
 * the same address for anything to arrive. One test checks the headers and body of a plain text
 * mail, the other an HTML mail with one attachment.
 */
package com.peldevo.mng.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.peldevo.mng.service.MngMailService;
import com.peldevo.mng.utils.MngProps;
import com.peldevo.mng.vo.EmailVo;

import java.io.File;
import java.nio.file.Files;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Both mails reach an SMTP server on the host and port of mng.properties.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class MngMailServiceTest {
	@Autowired
	private MngMailService mailService;
	@Autowired
	private MngProps props;

	private GreenMail smtp;

	@Before
	public void startSmtp() {
		// The port setting is a String parsed here, so a non-numeric value fails every test in the
		// setup step.
		smtp = new GreenMail(new ServerSetup(Integer.parseInt(props.getMailPort()), props.getMailHost(), "smtp"));
		smtp.start();
	}

	@After
	public void stopSmtp() {
		smtp.stop();
	}

	/**
	 * Builds the shared test mail with one To and one Cc address and the given body; bcc and
	 * attachments are left null.
	 */
	private EmailVo mail(String content) {
		EmailVo mail = new EmailVo();
		mail.setSender("mng@localhost");
		mail.setTo(new String[] { "to@localhost" });
		mail.setCc(new String[] { "cc@localhost" });
		mail.setSubject("主题");
		mail.setEmailContent(content);
		return mail;
	}

	@Test
	public void plainTextMail() throws Exception {
		mailService.sendEmailOfSimpleText(mail("正文"));
		MimeMessage[] received = smtp.getReceivedMessages();
		// GreenMail keeps one delivered copy per recipient, so one To plus one Cc gives 2
		// messages; only index 0 is checked.
		assertEquals(2, received.length);
		assertEquals("主题", received[0].getSubject());
		assertEquals("to@localhost", received[0].getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals("cc@localhost", received[0].getRecipients(Message.RecipientType.CC)[0].toString());
		assertEquals("正文", ((String) received[0].getContent()).trim());
	}

	@Test
	public void htmlMailWithAnAttachment() throws Exception {
		File file = File.createTempFile("月度报告", ".txt");
		Files.writeString(file.toPath(), "附件内容");
		EmailVo mail = mail("<b>正文</b>");
		mail.setCc(null);
		mail.setBcc(new String[] { "bcc@localhost" });
		mail.setAttchments(new File[] { file });
		mailService.sendEmailOfHtmlText(mail);
		MimeMessage[] received = smtp.getReceivedMessages();
		// Cc is cleared and Bcc is set, so To plus Bcc again gives 2 copies.
		assertEquals(2, received.length);
		MimeMessage message = received[0];
		assertEquals("主题", message.getSubject());
		MimeMultipart parts = (MimeMultipart) message.getContent();
		// The message is a multipart: its first part is itself a multipart holding the HTML text,
		// and its second part is the attachment.
		BodyPart html = ((MimeMultipart) parts.getBodyPart(0).getContent()).getBodyPart(0);
		assertTrue(html.getContentType().startsWith("text/html"));
		assertEquals("<b>正文</b>", html.getContent());
		// The file name can arrive MIME-encoded because it holds non-ASCII text, so it is decoded
		// before the comparison.
		assertEquals(file.getName(), javax.mail.internet.MimeUtility.decodeText(parts.getBodyPart(1).getFileName()));
		assertEquals("附件内容", new String(parts.getBodyPart(1).getInputStream().readAllBytes(), "UTF-8"));
		file.delete();
	}
}
