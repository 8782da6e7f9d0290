/*
 * A window-less step that runs one platform action for the platform named by the "name" extra,
 * with the action chosen by the "type" extra. It registers itself as that platform's action
 * listener, and each callback broadcasts the outcome with action
 * "com.ralnenix.karaoke.share.response" and extras what, name and type. Successful authorizations
 * are also passed to ShareManager. The activity closes on its second onResume, and it closes at
 * once for friend-list results and for SinaWeibo or TencentWeibo shares.
 */
package com.ralnenix.karaoke.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.ralnenix.share.framework.Platform;
import com.ralnenix.share.framework.PlatformActionListener;
import com.ralnenix.share.framework.ShareRalnenix;
import com.ralnenix.share.framework.ShareParams;

import org.json.JSONObject;

public class ShareSdk extends Activity implements PlatformActionListener {
	Handler handler=new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name=getIntent().getStringExtra("name");
		String type=getIntent().getStringExtra("type");
		// A missing or unknown type starts nothing, so the activity stays open until it is resumed
		// a second time.
		if("share".equals(type)){
			share(name);
		}else if("auth".equals(type)){
			auth(name);
		}else if("friends".equals(type)){
			friends(name);
		}
	}
	
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// The first onResume follows onCreate and only clears the flag. A later resume means the
		// user has come back from the platform's screen: onCreate, then onResume (flag true to
		// false), then the platform UI, then onResume, which finishes without animation.
		if(!isFirst){
			finish();
			overridePendingTransition(0, 0);
		}
		isFirst=false;
	}


	/**
	 * Declared below its use, but field initializers run before onCreate, so it is true on the
	 * first onResume.
	 */
	boolean isFirst=true;
	private void auth(String name) {
		Platform platform=ShareRalnenix.getPlatform(getApplicationContext(), name);
		platform.setPlatformActionListener(this);
		platform.authorize(this);
	}
	
	private void share(String name) {
		 Intent intent=getIntent();
		ShareParams params = new ShareParams();
		params.setText(intent.getStringExtra("content"));
		params.setComment(intent.getStringExtra("comment"));
		params.setImageUrl(intent.getStringExtra("imageUrl"));
		params.setTitle(intent.getStringExtra("title"));
		params.setTitleUrl(intent.getStringExtra("titleUrl"));
		params.setTargetUrl(intent.getStringExtra("shareUrl"));
		// A non-empty extinfo is passed on and selects SHARE_APPS; null and "" both fall through
		// to SHARE_VIDEO.
		String extinfo=intent.getStringExtra("extinfo");
		if(!TextUtils.isEmpty(extinfo)){
			params.setExtInfo(extinfo);
			params.setShareType(Platform.SHARE_APPS);
		}else
			params.setShareType(Platform.SHARE_VIDEO);
		Platform platform=ShareRalnenix.getPlatform(getApplicationContext(), name);
		platform.setPlatformActionListener(this);
		platform.share(this, params);
	}
	
	private void friends(String name) {
		Platform platform=ShareRalnenix.getPlatform(getApplicationContext(), name);
		platform.setPlatformActionListener(this);
		// Asks for friendSize 50 starting at currentIndex 0.
		platform.friends(this, 50, 0);
	}



	/**
	 * Only the type extra is sent here, with no what or name.
	 */
	public void onActionBefore() {
		Intent intent = new Intent("com.ralnenix.karaoke.share.response");
		intent.putExtra("type", "onActionBefore");
		sendBroadcast(intent);
	}
	
	
	
	private void finishActivity() {
		finish();
		overridePendingTransition(0, 0);// 禁止动画移动
	}

	public void onError(Platform platform, int action, Throwable e) {
		Intent intent = new Intent("com.ralnenix.karaoke.share.response");
		intent.putExtra("what", action);
		intent.putExtra("name", platform.getName());
		intent.putExtra("type", "onError");
		// getMessage may return null, in which case the msg extra is null.
		intent.putExtra("msg", e.getMessage());
		sendBroadcast(intent);
		if (action == Platform.ACTION_FRIENDLIST) {
			finishActivity();
		}
		if ((platform.getName().equals("SinaWeibo") || platform.getName().equals("TencentWeibo"))
				&& action == Platform.ACTION_SHARE) {
			finishActivity();
		}

	}

	public void onComplete(Platform platform, int action, Object res) {
		if (action == Platform.ACTION_AUTHORIZE) {
			// ShareManager is told before the broadcast goes out, so ShareService's login is
			// already updated when receivers react.
			ShareManager.defaultManager().onUpDate(platform, action, res);
		}
		Intent intent = new Intent("com.ralnenix.karaoke.share.response");
		intent.putExtra("what", action);
		intent.putExtra("name", platform.getName());
		intent.putExtra("type", "onComplete");
		if (action == Platform.ACTION_FRIENDLIST)
			intent.putExtra("friends", ((JSONObject) res).toString());
		sendBroadcast(intent);
		if (action == Platform.ACTION_FRIENDLIST) {
			finishActivity();
		}
		if ((platform.getName().equals("SinaWeibo") || platform.getName().equals("TencentWeibo"))
				&& action == Platform.ACTION_SHARE
		) {
			finishActivity();
		}
		// For SinaWeibo and TencentWeibo the activity is already finishing here, and
		// Utils.showToast skips finishing activities, so only the other platforms show this toast.
		if(action == Platform.ACTION_SHARE){
			Utils.showToast(this, "分享成功");
		}

	}

	/**
	 * Platform's default authorize and friends report cancel with action -1, which matches neither
	 * finish rule below, so the activity then waits for its next resume to close.
	 */
	public void onCancel(Platform platform, int action) {
		Intent intent = new Intent("com.ralnenix.karaoke.share.response");
		intent.putExtra("what", action);
		intent.putExtra("name", platform.getName());
		intent.putExtra("type", "onCancel");
		sendBroadcast(intent);
		if (action == Platform.ACTION_FRIENDLIST) {
			finishActivity();
		}
		if ((platform.getName().equals("SinaWeibo") || platform.getName().equals("TencentWeibo"))
				&& action == Platform.ACTION_SHARE) {
			finishActivity();
		}

	}

}
