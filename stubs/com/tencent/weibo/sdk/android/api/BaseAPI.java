/*
 * Stand-in for the Tencent Weibo SDK's API base (the SDK is not served here; see README). There is
 * no Tencent Weibo server here: each request, with the account's token, is kept with its callback,
 * where the side that plays the server reads it and answers with a ModelResult.
 */
package com.tencent.weibo.sdk.android.api;

import android.os.Bundle;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public abstract class BaseAPI {
	protected static final String API_SERVER = "https://open.t.qq.com/api";

	/** The last request sent: URL, parameters and the callback that awaits the answer. */
	public static volatile String lastUrl;
	public static volatile Bundle lastParams;
	public static volatile HttpCallback lastCallback;

	private final AccountModel account;

	public BaseAPI(AccountModel account) {
		this.account = account;
	}

	protected void request(String url, Bundle params, HttpCallback callback) {
		params.putString("access_token", account.getAccessToken());
		lastUrl = url;
		lastParams = params;
		lastCallback = callback;
	}
}
