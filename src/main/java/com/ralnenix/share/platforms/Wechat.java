/*
 * Shares to WeChat and signs in by delegating to WechatHelper, obtained from the activity on each
 * call. When the helper reports the app is not installed, share shows a toast, finishes the given
 * activity without animation and sends nothing.
 */
package com.ralnenix.share.platforms;

import android.app.Activity;
import android.content.Context;

import com.ralnenix.karaoke.share.Utils;
import com.ralnenix.share.framework.Platform;
import com.ralnenix.share.framework.ShareParams;

public class Wechat extends Platform {

	public final static String NAME = "Wechat";
	public static final String AppId = "AppId";

	public Wechat(Context context) {
		super(context);
	}

	public String getName() {
		return NAME;
	}

	@Override
	public void share(Activity activity, ShareParams shareParams) {
		if (!WechatHelper.getInstance(activity).isWXAppInstalled()) {
			Utils.showToast(activity, "未安装微信");
			activity.finish();
			activity.overridePendingTransition(0, 0);
			return;
		}
		WechatHelper.getInstance(activity).doShare(shareParams, false);

	}
	
	@Override
	public void authorize(Activity activity) {
		WechatHelper.getInstance(activity).auth();
	}

}
