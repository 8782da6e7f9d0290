/*
 * Stand-in for the Tencent Weibo SDK's profile API (the SDK is not served here; see README).
 */
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.os.Bundle;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class UserAPI extends BaseAPI {
	public UserAPI(AccountModel account) {
		super(account);
	}

	public void getUserInfo(Context context, String format, HttpCallback callback, Class<?> targetClass,
			int resultType) {
		Bundle params = new Bundle();
		params.putString("format", format);
		request(API_SERVER + "/user/info", params, callback);
	}
}
