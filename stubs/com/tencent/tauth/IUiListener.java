/*
 * Stand-in for the Tencent QQ SDK's callback (the SDK is not served here; see README).
 */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
