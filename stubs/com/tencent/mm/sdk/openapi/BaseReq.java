/*
 * Stand-in for the WeChat SDK's request base (the SDK is not served here; see README).
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;
}
