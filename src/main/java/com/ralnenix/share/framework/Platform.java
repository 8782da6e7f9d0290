/*
 * Base class for a share target. Subclasses supply the name and share. By default isValid returns
 * false, removeAccount does nothing, and authorize and friends report onCancel with action -1. The
 * listener is a single slot, so each setPlatformActionListener call replaces the previous
 * listener, and getParam reads this platform's settings as loaded by ShareRalnenix.
 */
package com.ralnenix.share.framework;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public abstract class Platform {

	/**
	 * These codes are the "what" values that ShareSdk broadcasts.
	 */
	public static final int ACTION_AUTHORIZE = 1;
	public static final int ACTION_SHARE = 0;
	public static final int ACTION_FRIENDLIST = 2;
	// 分享类型
	public static final int SHARE_AUDIO = 0;
	public static final int SHARE_VIDEO = 1;
	public static final int SHARE_APPS = 2;

	protected PlatformActionListener listener;
	protected Context context;

	public Platform(Context context) {
		super();
		this.context = context;
	}

	public abstract String getName();

	public boolean isValid(){
		return false;
	}

	public void removeAccount(){}
	
	public abstract void share(Activity activity,ShareParams shareParams);

	public String getParam(String key) {
		// This throws NullPointerException if ShareRalnenix has not been initialized, or if the
		// XML has no element named after getName().
		HashMap<String, String> params = ShareRalnenix.getPlatformParams(getName());
		return params.get(key);
	}

	public void authorize(Activity activity) {
		if (listener != null)
			listener.onCancel(this, -1);
	}

	public void friends(Activity activity, int friendSize, int currentIndex) {
		if (listener != null)
			listener.onCancel(this, -1);
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

}
