/*
 * Application subclass whose onCreate only runs the default setup.
 */
package com.ralnenix.karaoke.share;

import android.app.Application;

public class ShareApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
