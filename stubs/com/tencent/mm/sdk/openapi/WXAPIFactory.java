/*
 * Stand-in for the WeChat SDK's factory (the SDK is not served here; see README). Its API asks the
 * PackageManager whether WeChat is installed; there is no WeChat app here, so a request sent to it
 * is kept, where the side that plays WeChat reads it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

public class WXAPIFactory {
	static final String WECHAT_PACKAGE = "com.tencent.mm";

	/** The last request sent to WeChat. */
	public static volatile BaseReq lastReq;

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return isWXAppInstalled();
			}

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!isWXAppInstalled()) {
					return false;
				}
				lastReq = req;
				return true;
			}
		};
	}
}
