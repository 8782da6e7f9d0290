/*
 * Stand-in for the Tencent Weibo SDK's friends API (the SDK is not served here; see README).
 */
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.os.Bundle;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class FriendAPI extends BaseAPI {
	public FriendAPI(AccountModel account) {
		super(account);
	}

	/** The accounts that the user follows, reqnum of them from startIndex. */
	public void friendIDolList(Context context, String format, int reqnum, int startIndex, int mode, int install,
			HttpCallback callback, Class<?> targetClass, int resultType) {
		Bundle params = new Bundle();
		params.putString("format", format);
		params.putString("reqnum", String.valueOf(reqnum));
		params.putString("startindex", String.valueOf(startIndex));
		params.putString("mode", String.valueOf(mode));
		params.putString("install", String.valueOf(install));
		request(API_SERVER + "/friends/idollist", params, callback);
	}
}
