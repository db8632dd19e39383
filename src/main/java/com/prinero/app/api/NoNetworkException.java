package com.prinero.app.api;

/**
 * 无网络异常
 */
public final class NoNetworkException extends Exception {
	
}
