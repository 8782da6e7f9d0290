/*
 * Registers a platform under a fixed name with three configuration key names; share is empty, so
 * nothing is sent and the listener is never called.
 */
package com.ralnenix.share.platforms;

import android.app.Activity;
import android.content.Context;

import com.ralnenix.share.framework.Platform;
import com.ralnenix.share.framework.ShareParams;

public class RenRen extends Platform {

	public static final String NAME = "RenRen";

	public static final String AppId = "AppId";
	public static final String AppKey = "AppKey";
	public static final String AppSecret = "AppSecret";

	public RenRen(Context context) {
		super(context);
	}

	@Override
	public void share(Activity activity, ShareParams shareParams) {
	}

	@Override
	public String getName() {
		return NAME;
	}

}
