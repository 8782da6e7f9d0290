/*
 * Stand-in for the Tencent Weibo SDK's request callback (the SDK is not served here; see README).
 */
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {
	void onResult(Object object);
}
