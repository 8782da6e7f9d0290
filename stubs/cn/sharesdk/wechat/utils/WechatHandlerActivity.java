/*
 * Stand-in for ShareSDK's WeChat handler (ShareSDK is not served here; see README). WeChat's intent
 * carries its message here in this form of its own:
 *   extra "wx_command": "show" (WeChat shows a message of the app) or "get" (WeChat asks for one);
 *   extra "wx_ext_info": present for an app-extend message, its extInfo.
 * The message is handed to onShowMessageFromWXReq or onGetMessageFromWXReq, then the activity ends.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
	public static final String EXTRA_COMMAND = "wx_command";
	public static final String EXTRA_EXT_INFO = "wx_ext_info";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		WXMediaMessage msg = new WXMediaMessage();
		if (intent.hasExtra(EXTRA_EXT_INFO)) {
			WXAppExtendObject appExtend = new WXAppExtendObject();
			appExtend.extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
			msg.mediaObject = appExtend;
		}
		String command = intent.getStringExtra(EXTRA_COMMAND);
		if ("show".equals(command)) {
			onShowMessageFromWXReq(msg);
		} else if ("get".equals(command)) {
			onGetMessageFromWXReq(msg);
		}
		finish();
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}
}
