/*
 * Registers a platform under a fixed name; authorize, isValid and removeAccount pass straight
 * through to Platform, while share does nothing and never calls the listener.
 */
package com.ralnenix.share.platforms;

import android.app.Activity;
import android.content.Context;

import com.ralnenix.share.framework.Platform;
import com.ralnenix.share.framework.ShareParams;

public class KaiXin extends Platform {
	public final static String NAME = "KaiXin";

	/**
	 * Names of configuration keys; none of the methods in this class reads them.
	 */
	public static final String AppKey = "KaiXinAppKey";
	public static final String AppSecret = "KaiXinAppSecret";
	public static final String RedirectUrl = "KaiXinRedirectUrl";

	public KaiXin(Context context) {
		super(context);
	}

	public String getName() {
		return NAME;
	}

	public void authorize(Activity activity) {
		super.authorize(activity);
	}
	
	public boolean isValid() {
		return super.isValid();
	}

	public void removeAccount() {
		super.removeAccount();
	}
	
	@Override
	public void share(Activity activity, ShareParams shareParams) {
	}

}
