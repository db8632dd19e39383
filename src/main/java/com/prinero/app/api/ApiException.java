/*
 * Checked exception carrying an API error code and message. setError fills both from a reply, and
 * markTokenInvalid sets only the code, to ERROR_TOKEN_INVALID.
 */
package com.prinero.app.api;

/**
 * 接口数据异常，自定义了错误码
 */
public final class ApiException extends Exception {
	public static final int ERROR_TOKEN_INVALID = 6;
	private String message;
	private int code;
	
	public final String getErrorMessage() {
		return message;
	}
	
	public final void setError(int code, String message) {
		this.code = code;
		this.message = message;
	}
	
	public final int getCode() {
		return code;
	}
	
	public final void markTokenInvalid() {
		this.code = ERROR_TOKEN_INVALID;
	}
}
