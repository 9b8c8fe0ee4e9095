package com.peldevo.core.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peldevo.core.exception.FlyTransactionException;

import java.util.UUID;

/**
 * @description 常用方法
 */
public class FlyMethods {

	/** 日期的JSON格式，写出和读入相同 */
	public static final String DATE_FORMAT_LONG = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Dates are written and read with DATE_FORMAT_LONG, so only whole seconds survive a round
	 * trip.
	 */
	private static final Gson GSON_LONG = new GsonBuilder().setDateFormat(DATE_FORMAT_LONG).create();

	/**
	 * Null-safe trim; null stays null.
	 */
	public static String trim(String str) {
		return str == null ? null : str.trim();
	}

	/**
	 * Trimmed text, or null when it is null or blank.
	 */
	public static String trimNull(String str) {
		str = trim(str);
		return isNull(str) ? null : str;
	}

	/**
	 * Same as trimNull: a blank form field is stored as null.
	 */
	public static String trimSpace(String str) {
		return trimNull(str);
	}

	public static boolean isNull(String str) {
		// Whitespace-only text counts as null too.
		return str == null || str.trim().isEmpty();
	}

	public static boolean isNotNull(String str) {
		return !isNull(str);
	}

	/**
	 * 32 lowercase hex characters.
	 */
	public static String createUuid() {
		// The UUID text without its four hyphens: 36 characters become 32.
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static String toJsonLong(Object obj) {
		return GSON_LONG.toJson(obj);
	}

	/**
	 * A null text gives null.
	 */
	public static <T> T fromJsonLong(String json, Class<T> clazz) {
		return json == null ? null : GSON_LONG.fromJson(json, clazz);
	}

	/**
	 * Returns value, a String trimmed; null or a blank String throws an exception naming label.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T checkNotNull(T value, String label) {
		// Only String values are checked for blankness; an empty list or a zero passes.
		if (value == null || (value instanceof String && isNull((String) value))) {
			throw new FlyTransactionException(label + "不能为空!");
		}
		// The trimmed copy is returned and the argument is unchanged, so callers must use the
		// result.
		return value instanceof String ? (T) ((String) value).trim() : value;
	}
}
