package com.vivo.karaoke.shareX5Max.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens WXEntryActivity with the extras that WeChat's handler reads, then checks the activity it
 * starts from an app-extend message. That activity is the client app's welcome screen in a new
 * task, with from set to wx and data set to the payload with every scheme prefix removed.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
	/** Opens WXEntryActivity as WeChat does, showing an app-extend message; returns what it started. */
	private static Intent openWith(String extInfo) throws Exception {
		Intent fromWechat = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
		fromWechat.putExtra("wx_command", "show");
		// The extInfo arrives URL-encoded; the expected data shows that it is decoded before use.
		fromWechat.putExtra("wx_ext_info", URLEncoder.encode(extInfo, "UTF-8"));
		Robolectric.buildActivity(WXEntryActivity.class, fromWechat).setup();
		// This is null when the activity started nothing.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void appExtendMessageOpensTheClientApp() throws Exception {
		Intent started = openWith("angelkaraokeweb://song?id=7&back=angelkaraokeweb://home");

		assertEquals("com.ralnenix.kalaok", started.getComponent().getPackageName());
		assertEquals("com.ralnenix.common.activity.WelcomActivity", started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals("wx", started.getStringExtra("from"));
		// Every occurrence of the scheme prefix is dropped, including the one inside back, so only
		// path and query remain.
		assertEquals("song?id=7&back=home", started.getStringExtra("data"));
	}

	@Test
	public void emptyPayloadStartsNothing() throws Exception {
		// A payload that is only the scheme leaves nothing to open, so no activity starts.
		assertNull(openWith("angelkaraokeweb://"));
	}
}
