/*
 * Shares to QZone and signs in through the Tencent SDK, using one SDK instance created in the
 * constructor that every method shares. share runs the SDK call on a new thread. authorize logs
 * in, then starts a profile request whose result goes to the userinfo listener, so the listener
 * sees authorization complete only after that second call returns. isValid and removeAccount read
 * and clear the SDK's own session.
 */
package com.ralnenix.share.platforms;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ralnenix.share.framework.Platform;
import com.ralnenix.share.framework.ShareParams;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class QZone extends Platform {

	public static final String NAME = "QZone";
	public static final String AppId = "AppId";
	public static final String AppKey = "AppKey";

	private Tencent mTencent;

	public QZone(Context context) {
		super(context);
		mTencent = Tencent.createInstance(getParam(AppId), context);
	}

	@Override
	public void share(Activity activity, ShareParams shareParams) {
		if (listener != null) {
			listener.onActionBefore();
		}
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", shareParams.getTitle());
		params.putString("summary", shareParams.getText());
		params.putString("targetUrl",
				shareParams.getTargetUrl());
		// The target URL is also sent as the audio link.
		params.putString("audio_url", shareParams.getTargetUrl());
		// This request key takes a list, so the single image URL is wrapped in a one-element list.
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(shareParams.getImageUrl());
		params.putStringArrayList("imageUrl", imageUrls);
		new Thread(new Runnable() {
			@Override
			public void run() {
				mTencent.shareToQzone(activity, params, new IUiListener() {

					@Override
					public void onCancel() {
						if (listener != null) {
							listener.onCancel(QZone.this, Platform.ACTION_SHARE);
						}
					}

					@Override
					public void onError(final UiError e) {
						if (listener != null) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									listener.onError(QZone.this, Platform.ACTION_SHARE,
											new Throwable(e.errorDetail));
								}
							});
						}
					}

					@Override
					public void onComplete(Object response) {
						if (listener != null) {
							listener.onComplete(QZone.this, Platform.ACTION_SHARE, response);
						}

					}
				});
			}
		}).start();
	}

	@Override
	public void authorize(final Activity activity) {
		if (listener != null) {
			listener.onActionBefore();
		}
		// Runs on the calling thread with the scope string all.
		mTencent.login(activity, "all", new IUiListener() {

			@Override
			public void onCancel() {
				if (listener != null) {
					listener.onCancel(QZone.this, Platform.ACTION_AUTHORIZE);
				}
			}

			@Override
			public void onError(UiError e) {
				if (listener != null) {
					// A missing error detail becomes the text error, so the Throwable always
					// carries a message.
					listener.onError(QZone.this, Platform.ACTION_AUTHORIZE, new Throwable(e.errorDetail == null ? "error" : e.errorDetail));
				}
			}

			@Override
			public void onComplete(Object response) {
				// The profile request uses the token the SDK holds from this login.
				UserInfo userInfo = new UserInfo(activity, mTencent.getQQToken());
				userInfo.getUserInfo(userinfo);
			}
		});
	}

	/**
	 * Receives the profile request started after login; its cancel and error are reported as the
	 * authorize action, like the login's own callbacks.
	 */
	IUiListener userinfo = new IUiListener() {

		@Override
		public void onCancel() {
			if (listener != null) {
				listener.onCancel(QZone.this, Platform.ACTION_AUTHORIZE);
			}
		}

		@Override
		public void onError(UiError e) {
			if (listener != null) {
				listener.onError(QZone.this, Platform.ACTION_AUTHORIZE, new Throwable(e.errorDetail));
			}
		}

		@Override
		public void onComplete(Object response) {
			// The response is cast to a JSONObject, and the session's open id is added to it, so
			// the listener gets the profile and the id in one object.
			JSONObject jsonObject = (JSONObject) response;
			try {
				jsonObject.put("openid", mTencent.getOpenId());
				if (listener != null) {
					listener.onComplete(QZone.this, Platform.ACTION_AUTHORIZE, jsonObject);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onError(QZone.this, Platform.ACTION_AUTHORIZE, new Throwable("登录失败"));
				}
			}

		}
	};

	@Override
	public boolean isValid() {
		return mTencent.isSessionValid();
	}

	@Override
	public void removeAccount() {
		mTencent.logout(context);
	}

	@Override
	public String getName() {
		return NAME;
	}

}
