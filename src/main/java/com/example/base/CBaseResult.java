/*
 * Base for request results: it holds the server's error code as a string, with a fixed
 * serialVersionUID for serialized forms.
 */
package com.example.base;

import java.io.Serializable;

/**
 * 请求结果基类：error 为 "0" 表示成功
 */
public class CBaseResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private String error;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
