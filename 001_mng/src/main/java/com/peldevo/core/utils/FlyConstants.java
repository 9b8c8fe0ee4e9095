package com.peldevo.core.utils;

/**
 * @description 常量
 */
public class FlyConstants {

	/** 图片文件的扩展名 */
	public static final String[] FILE_TYPES_PIC = { ".jpg", ".jpeg", ".png", ".gif", ".bmp" };
}
