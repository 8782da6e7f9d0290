/*
 * Stand-in for the WeChat SDK's sign-in request (the SDK is not served here; see README).
 */
package com.tencent.mm.sdk.openapi;

public class SendAuth {
	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}
}
