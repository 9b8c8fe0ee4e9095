/*
 * Shared string constants: session attribute names, a property-table key, a default password, and
 * the role code that role deletion refuses to remove.
 */
package com.peldevo.mng.utils;

/**
 * @description 常量
 * 
 */
public class MngConstants {

	/** 保存在session中的用户登录信息 */
	public static final String SESSION_SITE_LOGIN_VO = "loginVo";

	/** 属性表中的key：机构key */
	public static final String KEY_VALUE_ORG_KEY = "org_key";

	/** 默认密码 */
	public static final String DEFAULT_PASSWORD = "abc123";

	public static final String ROLE_ROOT = "root";
	
	public static final String SESSION_LOGIN_COUNT = "loginCount";
	
	public static final String SESSION_LOGIN_TIME = "loginTime";
}
