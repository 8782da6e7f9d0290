/*
 * Posts shares to WeChat Moments: when WeChat is not installed it shows a toast and closes the
 * activity without animation, else it hands the params to the shared WechatHelper with the
 * timeline flag set.
 */
package com.ralnenix.share.platforms;

import android.app.Activity;
import android.content.Context;

import com.ralnenix.karaoke.share.Utils;
import com.ralnenix.share.framework.Platform;
import com.ralnenix.share.framework.ShareParams;

public class WechatMoments extends Platform {
	public static final String NAME = "WechatMoments";
	/**
	 * Parameter key for the app id, which WechatHelper reads when the Wechat platform has none.
	 */
	public static final String AppId = "AppId";

	public WechatMoments(Context context){
		super(context);
	}
	
	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public void share(Activity activity, ShareParams params) {
		if (!WechatHelper.getInstance(activity).isWXAppInstalled()) {
			Utils.showToast(activity, "未安装微信");
			activity.finish();
			activity.overridePendingTransition(0, 0);
		} else {
			WechatHelper.getInstance(activity).doShare(params, true);
		}
	}

}
