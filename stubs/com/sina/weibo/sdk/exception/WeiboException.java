/*
 * Stand-in for the Sina Weibo SDK's exception (the SDK is not served here; see README).
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
	public WeiboException(String message) {
		super(message);
	}
}
