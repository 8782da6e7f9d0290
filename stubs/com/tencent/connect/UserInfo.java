/*
 * Stand-in for the Tencent QQ SDK's profile request (the SDK is not served here; see README). The
 * request, with the session's token, is kept like Tencent's others for the side that plays QQ's
 * server, which answers with the profile JSON.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(IUiListener listener) {
		Bundle params = new Bundle();
		params.putString("oauth_consumer_key", token.getAppId());
		params.putString("openid", token.getOpenId());
		params.putString("access_token", token.getAccessToken());
		Tencent.request(params, listener);
	}
}
