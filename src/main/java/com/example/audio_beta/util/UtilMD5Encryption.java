/*
 * Hashes text, encoded as UTF-8, with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters, or null if hashing throws.
 */
package com.example.audio_beta.util;

import java.security.MessageDigest;

public class UtilMD5Encryption {
	/**
	 * 文本的 MD5 值，小写十六进制
	 */
	public static String getMd5Value(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// %02x pads each byte to two digits and prints a negative byte unsigned, so -1
				// becomes ff.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
