/*
 * Stand-in for the Tencent Weibo SDK's sign-in answer (the SDK is not served here; see README).
 */
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken {
	public String accessToken;
	public long expiresIn;
	public String openID;
}
