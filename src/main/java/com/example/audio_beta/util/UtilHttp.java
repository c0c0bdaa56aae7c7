/*
 * Sends an action name and a JSON-serialized parameter object as a form-encoded POST to the single
 * serverUrl and returns the response body as text. postData builds the param field with
 * UtilGsonTransform.toJson and reads the body through changeInputStream2String, undoing gzip when
 * the server reports it. Failures never throw; they come back as small JSON error strings, so
 * callers must check for an error key before parsing the body as a result type.
 */
package com.example.audio_beta.util;

import android.util.Log;

import com.example.base.CBaseParam;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;

public class UtilHttp {
	/**
	 * 内容服务器地址，可用系统属性 audio.server 指向别的机器
	 */
	public static String serverUrl = System.getProperty("audio.server", "http://203.0.113.10/AppServices/Get.ashx");

	public static String postData(String action, CBaseParam param) {

		String result = null;
		try {
			URL url = new URL(serverUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setConnectTimeout(6 * 1000);
			conn.setReadTimeout(6 * 1000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Accept-Encoding", "gzip");

			conn.setDoOutput(true);
			// The body is action=X&param=<URL-encoded JSON>; only the JSON is encoded, and a null
			// param leaves param empty.
			String mRequestParam = "action=" + action + "&param=";
			if (param != null)
				mRequestParam += URLEncoder.encode(UtilGsonTransform.toJson(param), "UTF-8");
			OutputStream outputStream = conn.getOutputStream();
			outputStream.write(mRequestParam.getBytes());

			int code = conn.getResponseCode();
			Log.i("TEST",  "code=" + code);
			if (code == HttpURLConnection.HTTP_OK) {

				String content_encode = conn.getContentEncoding();
				InputStream mInputStream = conn.getInputStream();

				// Gzip is requested above, but the stream is only unwrapped when the response
				// header actually names gzip.
				if ("gzip".equals(content_encode)) {
					BufferedInputStream in = new BufferedInputStream(
							mInputStream);

					GZIPInputStream gzipInputStream = new GZIPInputStream(in);
					mInputStream = gzipInputStream;
				}

				result = changeInputStream2String(mInputStream);

				Log.i("TEST",  "result=" + result);
				
			} else {
				// A non-200 status returns error 1, while any exception in the block, including a
				// timeout, returns error 2.
				result = "{\"error\":\"1\"}";

			}
			
		} catch (Exception e) {
			result = "{\"error\":\"2\"}";
		}
		return result;
	}

	/**
	 * Reads the whole stream in 12 KB chunks and closes it even on failure. It returns null on a
	 * read error and decodes the bytes with the platform default charset.
	 */
	public static String changeInputStream2String(InputStream inputStream) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			byte[] b = new byte[1024 * 12];
			int len = 0;
			while ((len = inputStream.read(b)) != -1) {
				outputStream.write(b, 0, len);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
			return null;
		} finally {
			if (inputStream != null)
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return new String(outputStream.toByteArray());

	}
}
