/*
 * Stand-in for the Sina Weibo SDK's API base (the SDK is not served here; see README). There is no
 * Weibo server here: requestAsync adds the access token and keeps the request, where the side that
 * plays the server reads it and answers through its listener.
 */
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public abstract class AbsOpenAPI {
	protected static final String HTTPMETHOD_POST = "POST";
	protected static final String HTTPMETHOD_GET = "GET";

	/** The last request sent: URL, parameters, method and the listener that awaits the answer. */
	public static volatile String lastUrl;
	public static volatile WeiboParameters lastParams;
	public static volatile String lastMethod;
	public static volatile RequestListener lastListener;

	protected Oauth2AccessToken mAccessToken;

	public AbsOpenAPI(Oauth2AccessToken accessToken) {
		mAccessToken = accessToken;
	}

	protected void requestAsync(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
		params.put("access_token", mAccessToken.getToken());
		lastUrl = url;
		lastParams = params;
		lastMethod = httpMethod;
		lastListener = listener;
	}
}
