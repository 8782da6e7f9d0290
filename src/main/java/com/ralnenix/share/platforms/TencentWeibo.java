/*
 * Signs in to Tencent Weibo, posts, and lists followed accounts through its SDK. The session is
 * kept as strings in the SDK's shared persistent storage under keys such as ACCESS_TOKEN,
 * EXPIRES_IN and AUTHORIZETIME. authorize writes those keys once single sign-on passes, then
 * checks the token with a profile request. isValid recomputes expiry from the stored times on
 * every call, and share reports through this object's own onResult.
 */
package com.ralnenix.share.platforms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralnenix.share.framework.Authorize;
import com.ralnenix.share.framework.Platform;
import com.ralnenix.share.framework.ShareParams;
import com.tencent.weibo.sdk.android.api.FriendAPI;
import com.tencent.weibo.sdk.android.api.UserAPI;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentWeibo extends Platform implements HttpCallback {

	public static final String NAME = "TencentWeibo";

	// apiKey
	public static final String AppKey = "AppKey";
	public static final String AppSecret = "AppSecret";
	public static final String RedirectUrl = "RedirectUrl";

	/**
	 * Cached across shares; null means the next share builds it from the stored token.
	 */
	WeiboAPI weiboAPI;
	FriendAPI friendAPI;

	public TencentWeibo(Context context) {
		super(context);
	}

	public boolean isValid() {
		return !isAuthorizeExpired(context);
	}

	/**
	 * Times are in seconds. With AUTHORIZETIME 1000 and EXPIRES_IN 600 the expiry is 1600, so the
	 * session is still valid at 1600 and expired at 1601. A missing or empty value counts as
	 * expired, and a non-numeric value makes parseLong throw NumberFormatException.
	 */
	public boolean isAuthorizeExpired(Context context) {
		boolean b = false;
		String authorizeTimeStr = Util.getSharePersistent(context, "AUTHORIZETIME");
		String expiresTime = Util.getSharePersistent(context, "EXPIRES_IN");
		long currentTime = System.currentTimeMillis() / 1000;

		if (TextUtils.isEmpty(expiresTime) || isEmpty(authorizeTimeStr)) {
			b = true;
		} else {
			long expireTime = Long.parseLong(authorizeTimeStr) + Long.parseLong(expiresTime);
			if (expireTime < currentTime) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * The same test as TextUtils.isEmpty: null or zero length.
	 */
	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public String getName() {
		return NAME;
	}

	public void removeAccount() {
		Util.clearSharePersistent(context);
		weiboAPI = null;
	}

	@Override
	public void share(Activity activity, ShareParams shareParams) {
		if (!isValid()) {
			if (listener != null) {
				listener.onError(TencentWeibo.this, 2, new Throwable("还没有授权"));
			}
			return;
		}
		if (listener != null) {
			listener.onActionBefore();
		}

		double longitude = 0.0;
		double latitude = 0.0;

		String accessToken = Util.getSharePersistent(context, "ACCESS_TOKEN");
		// The API object is cached and keeps the token it was built with; removeAccount and
		// authorize clear it.
		if (weiboAPI == null) {
			AccountModel accountModel = new AccountModel(accessToken);
			weiboAPI = new WeiboAPI(accountModel);
		}
		// The posted text is the share text with the target URL appended directly, and the result
		// arrives in this class's onResult.
		weiboAPI.addPicUrl(activity, shareParams.getText() + shareParams.getTargetUrl(), "json", longitude, latitude, shareParams.getImageUrl(), 1, 0, TencentWeibo.this,
				null, 4);
	}

	@Override
	public void authorize(final Activity activity) {
		if (listener != null) {
			listener.onActionBefore();
		}
		// A new sign-in brings a new token: the next share builds the API again.
		weiboAPI = null;
		// The AppKey value must be a decimal integer string, or parseInt throws before sign-in
		// starts. register must come before the auth call at the end of this method, and every
		// callback unregisters.
		AuthHelper.register(context, Integer.parseInt(getParam(AppKey)), getParam(AppSecret), new OnAuthListener() {
			@Override
			public void onWeiBoNotInstalled() {
				AuthHelper.unregister(TencentWeibo.this.context);
				Intent i = new Intent(TencentWeibo.this.context, Authorize.class);
				i.putExtra("which", 0);
				activity.startActivity(i);
			}

			@Override
			public void onWeiboVersionMisMatch() {
				AuthHelper.unregister(TencentWeibo.this.context);
				Intent i = new Intent(TencentWeibo.this.context, Authorize.class);
				i.putExtra("which", 0);
				activity.startActivity(i);
			}

			@Override
			public void onAuthFail(int result, String err) {
				AuthHelper.unregister(TencentWeibo.this.context);
				if (listener != null) {
					listener.onError(TencentWeibo.this, Platform.ACTION_AUTHORIZE, new Throwable(err));
				}
			}

			@Override
			public void onAuthPassed(String name, WeiboToken token) {
				// The refresh token is stored empty, and the authorize time is stored as the
				// current second, which isAuthorizeExpired adds to EXPIRES_IN.
				Util.saveSharePersistent(TencentWeibo.this.context, "ACCESS_TOKEN", token.accessToken);
				Util.saveSharePersistent(TencentWeibo.this.context, "EXPIRES_IN", String.valueOf(token.expiresIn));
				Util.saveSharePersistent(TencentWeibo.this.context, "OPEN_ID", token.openID);
				Util.saveSharePersistent(TencentWeibo.this.context, "REFRESH_TOKEN", "");
				Util.saveSharePersistent(TencentWeibo.this.context, "NAME", name);
				Util.saveSharePersistent(TencentWeibo.this.context, "CLIENT_ID", getParam(AppKey));
				Util.saveSharePersistent(TencentWeibo.this.context, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000));
				AuthHelper.unregister(TencentWeibo.this.context);

				// Rechecks the values just written: authorization fails here when token.expiresIn
				// puts the expiry before the current second, for example a negative lifetime.
				if (isAuthorizeExpired(activity)) {
					if (listener != null) {
						listener.onError(TencentWeibo.this, Platform.ACTION_AUTHORIZE, new Throwable("授权失败"));
					}
				} else {
					AccountModel accountModel = new AccountModel(token.accessToken);
					UserAPI userAPI = new UserAPI(accountModel);
					HttpCallback httpCallback = new HttpCallback() {
						@Override
						public void onResult(Object object) {
							if (object != null) {
								ModelResult modelResult = (ModelResult) object;
								if (!modelResult.isSuccess()) {
									// A lifetime of 0 makes the stored expiry equal the authorize
									// time, so isValid turns false once the clock moves past that
									// second.
									Util.saveSharePersistent(TencentWeibo.this.context, "EXPIRES_IN", "0");
									if (listener != null) {
										listener.onError(TencentWeibo.this, Platform.ACTION_AUTHORIZE, new Throwable(modelResult.getError_message()));
									}
								} else {
									// If the data or nick field is missing, the parse error is
									// printed and null is stored as NICK; completion is still
									// reported, with an empty string as its result.
									String nick = null;
									try {
										nick = ((JSONObject) modelResult.getObj()).getJSONObject("data").getString("nick");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									Util.saveSharePersistent(TencentWeibo.this.context, "NICK", nick);

									if (listener != null) {
										listener.onComplete(TencentWeibo.this, Platform.ACTION_AUTHORIZE, "");
									}
								}
							}
						}
					};
					userAPI.getUserInfo(activity, "json", httpCallback, null, 4);
				}
			}
		});
		AuthHelper.auth(activity, "");
	}

	/**
	 * Share callback for addPicUrl: it passes the SDK result object to onComplete as it is, so the
	 * listener must read success or failure from it.
	 */
	public void onResult(Object object) {
		if (listener != null) {
			listener.onComplete(TencentWeibo.this, Platform.ACTION_SHARE, object);
		}
	}

	public void friends(Activity activity, int count, int cursor) {
		if (!isValid()) {
			if (listener != null) {
				listener.onError(TencentWeibo.this, Platform.ACTION_FRIENDLIST, new Throwable("还没有授权"));
			}
			return;
		}
		
		if (listener != null) {
			listener.onActionBefore();
		}

		String accessToken = Util.getSharePersistent(context, "ACCESS_TOKEN");
		AccountModel accountModel = new AccountModel(accessToken);
		// Built anew on each call from the stored token, unlike the cached weiboAPI.
		friendAPI = new FriendAPI(accountModel);

		HttpCallback callback = new HttpCallback() {
			@Override
			public void onResult(Object result) {
				// The result is cast to ModelResult, whose success flag selects onComplete with
				// the payload or onError with the SDK's message.
				ModelResult r = (ModelResult) result;
				if (r.isSuccess()) {
					if (listener != null) {
						listener.onComplete(TencentWeibo.this, Platform.ACTION_FRIENDLIST, r.getObj());
					}
				} else {
					if (listener != null) {
						listener.onError(TencentWeibo.this, Platform.ACTION_FRIENDLIST, new Throwable(r.getError_message()));
					}
				}
			}
		};
		friendAPI.friendIDolList(context, "json", count, cursor, 1, 0, callback, null, 4);
	}

}
