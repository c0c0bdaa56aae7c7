/*
 * Reads and writes small text files in a directory. Reading goes through
 * UtilHttp.changeInputStream2String and returns null for a missing or unreadable file. Writing
 * creates the directory first and overwrites the file as UTF-8.
 */
package com.example.audio_beta.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地文件读写
 */
public class UtilFileManage {
	/**
	 * 读取 dir 下名为 name 的文件，不存在或读取失败返回 null
	 */
	public static String readSDData(String dir, String name) {
		File file = new File(dir, name);
		if (!file.exists()) {
			return null;
		}
		try {
			return UtilHttp.changeInputStream2String(new FileInputStream(file));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 把 text 写入 dir 下名为 name 的文件，目录不存在时创建
	 */
	public static void writeSDData(String dir, String name, String text) {
		new File(dir).mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, name));
			// The encoding is fixed to UTF-8 rather than the platform default charset.
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void delete(File file) {
		// Returns nothing, so callers cannot tell whether a file was removed.
		file.delete();
	}
}
