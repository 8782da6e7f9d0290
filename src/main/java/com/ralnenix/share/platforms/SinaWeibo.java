/*
 * Posts to Sina Weibo and reads friend lists with a token that AccessTokenKeeper stores on the
 * device. isValid reloads that token on each call and caches it in mAccessToken. share and friends
 * call isValid first and stop with an error if it fails. authorize opens the Authorize screen to
 * obtain the token; share results come back through mListener and friend lists through an inline
 * listener.
 */
package com.ralnenix.share.platforms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralnenix.share.framework.AccessTokenKeeper;
import com.ralnenix.share.framework.Authorize;
import com.ralnenix.share.framework.Platform;
import com.ralnenix.share.framework.ShareParams;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.FriendsAPI;
import com.sina.weibo.sdk.openapi.StatusesAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaWeibo extends Platform {

	public static final String NAME = "SinaWeibo";

	public static final String AppKey = "AppKey";
	public static final String AppSecret = "AppSecret";
	public static final String RedirectUrl = "RedirectUrl";

	/**
	 * Permission names joined into one comma-separated string with no trailing comma.
	 */
	public static final String SCOPE = // 应用申请的高级权限
	"email," + "direct_messages_read," + "direct_messages_write,"
			+ "friendships_groups_read," + "friendships_groups_write,"
			+ "statuses_to_me_read," + "follow_app_official_microblog,"
			+ "invitation_write";

	private Oauth2AccessToken mAccessToken;
	private StatusesAPI mStatusesAPI;

	public SinaWeibo(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}

	public boolean isValid() {
		// Reading from storage on every check means a token saved or cleared elsewhere is seen on
		// the next call.
		mAccessToken = AccessTokenKeeper.readAccessToken(context);
		return mAccessToken.isSessionValid();

	}

	public void removeAccount() {
		AccessTokenKeeper.clear(context);
	}

	/**
	 * 微博分享的接口实现
	 */
	@Override
	public void share(Activity activity, ShareParams params) {
		if (!isValid()) {
			if (listener != null) {
				listener.onError(SinaWeibo.this, 2, new Throwable("还没有授权"));
			}
			return;
		}
		if (listener != null) {
			listener.onActionBefore();
		}

		mAccessToken = AccessTokenKeeper.readAccessToken(context);
		mStatusesAPI = new StatusesAPI(mAccessToken);

		// Text and target URL are joined with no separator: for text ab and URL cd the posted text
		// is abcd.
		mStatusesAPI.uploadUrlText(params.getText() + params.getTargetUrl(),
				params.getImageUrl(), null, null, null, mListener);

	}
	
	@Override
	public void authorize(Activity activity) {
		if (listener != null) {
			listener.onActionBefore();
		}
		Intent i = new Intent(activity, Authorize.class);
		// The which extra is 1 here, where TencentWeibo passes 0; beyond onActionBefore, this
		// method reports nothing to the listener.
		i.putExtra("which", 1);
		activity.startActivity(i);
		// Zero for both animations makes the screen change with no transition.
		activity.overridePendingTransition(0, 0);
	}
	
	@Override
	public void friends(final Activity activity, int count, int cursor) {
		if (!isValid()) {
			if (listener != null) {
				listener.onError(SinaWeibo.this, Platform.ACTION_FRIENDLIST, new Throwable("还没有授权"));
			}
			return;
		}
		if (listener != null) {
			listener.onActionBefore();
		}
		
		// The API gets a token freshly read from storage rather than the cached mAccessToken.
		FriendsAPI api = new FriendsAPI(AccessTokenKeeper.readAccessToken(context));
		api.friends(new RequestListener() {
			
			@Override
			public void onWeiboException(WeiboException e) {
				if (listener != null) {
					listener.onError(SinaWeibo.this, Platform.ACTION_FRIENDLIST, e);
				}
			}
			
			@Override
			public void onComplete(String response) {
				if (listener != null) {
					try {
						// The raw response must parse as a JSON object; if it does not, the parse
						// error goes to onError instead.
						listener.onComplete(SinaWeibo.this, Platform.ACTION_FRIENDLIST, new JSONObject(response));
					} catch (JSONException e) {
						e.printStackTrace();
						listener.onError(SinaWeibo.this, Platform.ACTION_FRIENDLIST, e);
					}
				}
			}
		}, count, cursor);
	}

	/**
	 * 发布微博结果回调接口
	 */
	private RequestListener mListener = new RequestListener() {
		@Override
		public void onComplete(String response) {
			// An empty response is reported as a failed share.
			if (!TextUtils.isEmpty(response)) {
				if (listener != null) {
					SinaWeibo.this.listener.onComplete(SinaWeibo.this,
							Platform.ACTION_SHARE, response);
				}
			} else if (listener != null) {
				listener.onError(SinaWeibo.this, Platform.ACTION_SHARE, new Throwable("分享失败"));
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			if (listener != null) {
				listener.onError(SinaWeibo.this, Platform.ACTION_SHARE, e);
			}
		}
	};

}
