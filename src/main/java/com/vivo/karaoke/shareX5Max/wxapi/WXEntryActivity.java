/*
 * Handles WeChat app-extension messages via the ShareSDK handler activity, URL-decoding their
 * extra info and launching another package's launcher activity with it. Only
 * onShowMessageFromWXReq acts; other requests are ignored.
 */
package com.vivo.karaoke.shareX5Max.wxapi;

import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import java.net.URLDecoder;

public class WXEntryActivity extends WechatHandlerActivity {
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if(msg != null) {
			if(msg.mediaObject != null) {
				if(msg.mediaObject instanceof WXAppExtendObject) {
					WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
					String data = null;
					// If decoding throws, data stays null and nothing is launched.
					try {
						// Strip the web scheme prefix so only the payload is forwarded
						data = URLDecoder.decode(obj.extInfo, "UTF-8");
						if(data!=null){
							data = data.replace("angelkaraokeweb://", "");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(!TextUtils.isEmpty(data)) {
						Intent intent = new Intent();
						intent.setClassName("com.ralnenix.kalaok","com.ralnenix.common.activity.WelcomActivity");
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						intent.setAction(Intent.ACTION_MAIN);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("from", "wx");
						intent.putExtra("data", data);
						startActivity(intent);
					}
				}
			}
		}
	}

	/**
	 * Intentionally empty, so these requests have no effect.
	 */
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}
}
