/*
 * Stand-in for the Tencent Weibo SDK's sign-in through its app (the SDK is not served here; see
 * README). auth asks the PackageManager whether the Tencent Weibo app is installed: without it the
 * listener hears onWeiBoNotInstalled; with it the listener stays registered, where the side that
 * plays the app answers through it.
 */
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;
import android.content.pm.PackageManager;

public class AuthHelper {
	static final String WEIBO_PACKAGE = "com.tencent.WBlog";

	/** The registered listener, which awaits the app's answer. */
	public static volatile OnAuthListener listener;

	public static void register(Context context, long appId, String appSecret, OnAuthListener authListener) {
		listener = authListener;
	}

	public static void unregister(Context context) {
		listener = null;
	}

	public static void auth(Context context, String extra) {
		try {
			context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			listener.onWeiBoNotInstalled();
		}
	}
}
