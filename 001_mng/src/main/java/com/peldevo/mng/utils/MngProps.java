/*
 * Holds system settings that Spring injects through SpEL @Value expressions. Each field reads one
 * key of the mngPropsFile bean, such as file_root_path or mail.host. Every value is kept as a
 * String, including the mail port, timeout and auth flag, so callers must convert them. Injection
 * happens only when Spring creates this object as a bean; an instance made with new leaves every
 * field null until the setters are used. The setters let code override injected values after
 * creation.
 */
package com.peldevo.mng.utils;

import org.springframework.beans.factory.annotation.Value;

/**
 * @description 系统配置文件实体
 */
public class MngProps {
	// 上传文件根目录
	@Value("#{mngPropsFile['file_root_path']}")
	private String fileRootPath;
	// 上传文件服务器地址前缀
	@Value("#{mngPropsFile['server_url_prefix']}")
	private String serverUrlPrefix;

	// 管理系统超级用户登录用户名
	@Value("#{mngPropsFile['root_login_name']}")
	private String rootLoginName;

	// 管理系统网址
	@Value("#{mngPropsFile['site_url']}")
	private String siteUrl;

	// 以下是邮件相关属性
	// host地址
	@Value("#{mngPropsFile['mail.host']}")
	private String mailHost;
	// 端口号
	@Value("#{mngPropsFile['mail.port']}")
	private String mailPort;
	// 用户名
	@Value("#{mngPropsFile['mail.username']}")
	private String mailUserName;
	// 密码
	@Value("#{mngPropsFile['mail.password']}")
	private String mailPassword;
	// mail.smtp.auth
	@Value("#{mngPropsFile['mail.smtp.auth']}")
	private String mailSmtpAuth;
	// mail.smtp.timeout
	@Value("#{mngPropsFile['mail.smtp.timeout']}")
	private String mailSmtpTimeout;

	public String getFileRootPath() {
		return fileRootPath;
	}

	public void setFileRootPath(String fileRootPath) {
		this.fileRootPath = fileRootPath;
	}

	public String getServerUrlPrefix() {
		return serverUrlPrefix;
	}

	public void setServerUrlPrefix(String serverUrlPrefix) {
		this.serverUrlPrefix = serverUrlPrefix;
	}

	public String getRootLoginName() {
		return rootLoginName;
	}

	public void setRootLoginName(String rootLoginName) {
		this.rootLoginName = rootLoginName;
	}

	public String getSiteUrl() {
		return siteUrl;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public String getMailHost() {
		return mailHost;
	}

	public void setMailHost(String mailHost) {
		this.mailHost = mailHost;
	}

	/**
	 * Returns the raw port text from the property file; parsing it to a number is left to the
	 * caller.
	 */
	public String getMailPort() {
		return mailPort;
	}

	public void setMailPort(String mailPort) {
		this.mailPort = mailPort;
	}

	public String getMailUserName() {
		return mailUserName;
	}

	public void setMailUserName(String mailUserName) {
		this.mailUserName = mailUserName;
	}

	public String getMailPassword() {
		return mailPassword;
	}

	public void setMailPassword(String mailPassword) {
		this.mailPassword = mailPassword;
	}

	/**
	 * The auth flag is returned as text, not as a Boolean.
	 */
	public String getMailSmtpAuth() {
		return mailSmtpAuth;
	}

	public void setMailSmtpAuth(String mailSmtpAuth) {
		this.mailSmtpAuth = mailSmtpAuth;
	}

	/**
	 * The timeout is returned as text, with no unit or parsing applied here.
	 */
	public String getMailSmtpTimeout() {
		return mailSmtpTimeout;
	}

	public void setMailSmtpTimeout(String mailSmtpTimeout) {
		this.mailSmtpTimeout = mailSmtpTimeout;
	}

}
