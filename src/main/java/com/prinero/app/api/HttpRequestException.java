/*
 * Checked exception wrapping a request failure of any kind (network, protocol, HTTP status or API
 * error) through a message, a cause or both.
 */
package com.prinero.app.api;

/**
 * 网络异常
 */
public final class HttpRequestException extends Exception {
	private int code = -1;
	
	public HttpRequestException() {
		super();
	}
	
	public HttpRequestException(String message) {
		super(message);
	}
	
	public HttpRequestException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public HttpRequestException(Throwable cause) {
		super(cause);
	}
}
