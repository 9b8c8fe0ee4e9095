/*
 * Hashes text with SHA-256 over its UTF-8 bytes and returns the 32-byte digest as 64 lowercase hex
 * characters; "%02x" keeps the leading zero, so byte 0x0a becomes "0a".
 */
package com.peldevo.core.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @description 密码加密：SHA-256 的小写十六进制串，与 SQL 的 SHA2(text, 256) 相同
 */
public class FlyEncoder {

	public static String encrypt(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder builder = new StringBuilder();
			for (byte b : digest) {
				builder.append(String.format("%02x", b));
			}
			return builder.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
