/*
 * Treats null and zero-length strings alike as empty; whitespace-only text is not empty.
 */
package com.example.audio_beta.util;

public class UtilStr {
	/**
	 * null 或空串返回 true
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
