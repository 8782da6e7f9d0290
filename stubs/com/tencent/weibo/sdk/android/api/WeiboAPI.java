/*
 * Stand-in for the Tencent Weibo SDK's posting API (the SDK is not served here; see README).
 */
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.os.Bundle;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class WeiboAPI extends BaseAPI {
	public WeiboAPI(AccountModel account) {
		super(account);
	}

	/** Posts a status with an image from the web. */
	public void addPicUrl(Context context, String content, String format, double longitude, double latitude,
			String picUrl, int syncflag, int compatibleflag, HttpCallback callback, Class<?> targetClass,
			int resultType) {
		Bundle params = new Bundle();
		params.putString("format", format);
		params.putString("content", content);
		params.putString("longitude", String.valueOf(longitude));
		params.putString("latitude", String.valueOf(latitude));
		params.putString("pic_url", picUrl);
		params.putString("syncflag", String.valueOf(syncflag));
		params.putString("compatibleflag", String.valueOf(compatibleflag));
		request(API_SERVER + "/t/add_pic_url", params, callback);
	}
}
