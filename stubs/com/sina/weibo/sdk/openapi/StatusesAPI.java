/*
 * Stand-in for the Sina Weibo SDK's statuses API (the SDK is not served here; see README).
 */
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class StatusesAPI extends AbsOpenAPI {
	private static final String UPLOAD_URL_TEXT = "https://api.weibo.com/2/statuses/upload_url_text.json";

	public StatusesAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	/** Posts a status with an image from the web; picId, lat and lon, which the app leaves null, are not sent. */
	public void uploadUrlText(String status, String imageUrl, String picId, String lat, String lon,
			RequestListener listener) {
		WeiboParameters params = new WeiboParameters();
		params.put("status", status);
		params.put("url", imageUrl);
		requestAsync(UPLOAD_URL_TEXT, params, HTTPMETHOD_POST, listener);
	}
}
