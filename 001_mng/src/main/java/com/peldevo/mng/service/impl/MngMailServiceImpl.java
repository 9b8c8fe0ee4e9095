/*
 * Sends email through the injected mail sender, either as a plain-text message or as a multipart
 * UTF-8 message with an HTML body and file attachments. Both methods stamp the current time as the
 * sent date and add copy recipients only when their arrays are non-empty.
 */
package com.peldevo.mng.service.impl;

import com.peldevo.mng.service.MngMailService;
import com.peldevo.mng.vo.EmailVo;

import java.io.File;
import java.util.Date;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Service;

@Service("mailService")
public class MngMailServiceImpl implements MngMailService{

	@Autowired
	@Qualifier("mailSender")
	private JavaMailSender mailSender;
	
	@Override
	public void sendEmailOfSimpleText(EmailVo emailVo){
		SimpleMailMessage simpleTextMessage=new SimpleMailMessage();
		simpleTextMessage.setFrom(emailVo.getSender());
		simpleTextMessage.setTo(emailVo.getTo());
		if(emailVo.getCc()!=null&&emailVo.getCc().length>0)
			simpleTextMessage.setCc(emailVo.getCc());
		if(emailVo.getBcc()!=null&&emailVo.getBcc().length>0)
			simpleTextMessage.setBcc(emailVo.getBcc());
		simpleTextMessage.setSentDate(new Date());
		simpleTextMessage.setSubject(emailVo.getSubject());
		simpleTextMessage.setText(emailVo.getEmailContent());
		mailSender.send(simpleTextMessage);
	}
	
	@Override
	public void sendEmailOfHtmlText(EmailVo emailVo) throws Exception {
		MimeMessage message = mailSender.createMimeMessage();
		// Multipart mode is needed for attachments, and UTF-8 covers non-ASCII subject and body
		// text.
		MimeMessageHelper helper = new MimeMessageHelper(message, true, "UTF-8");
		helper.setFrom(emailVo.getSender());
		// A blank body leaves the message without text instead of setting empty HTML.
		if(StringUtils.isNotBlank(emailVo.getEmailContent()))
			helper.setText(emailVo.getEmailContent(),true);
		helper.setSubject(emailVo.getSubject());//标题
		helper.setTo(emailVo.getTo());
		if(emailVo.getCc()!=null&&emailVo.getCc().length>0)
			helper.setCc(emailVo.getCc());
		if(emailVo.getBcc()!=null&&emailVo.getBcc().length>0)
			helper.setBcc(emailVo.getBcc());
		if(emailVo.getAttchments()!=null&&emailVo.getAttchments().length>0)
			for(File file:emailVo.getAttchments()){
				// Attachment names are MIME-encoded so that non-ASCII file names survive in the
				// headers.
				helper.addAttachment(MimeUtility.encodeWord(file.getName()), file);
			}
		helper.setSentDate(new Date());
		mailSender.send(message);
	}


}
