/*
 * Stand-in for the Tencent Weibo SDK's saved values (the SDK is not served here; see README): kept
 * in SharedPreferences.
 */
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Util {
	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("ANDROID_SDK", Context.MODE_PRIVATE);
	}

	public static String getSharePersistent(Context context, String key) {
		return preferences(context).getString(key, "");
	}

	public static void saveSharePersistent(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).commit();
	}

	public static void clearSharePersistent(Context context) {
		preferences(context).edit().clear().commit();
	}
}
