/*
 * Stand-in for the Tencent QQ SDK's entry point (the SDK is not served here; see README). There is
 * no QQ app here: each request is kept with its listener, where the side that plays QQ reads it and
 * answers. A login answer (openid, access_token, expires_in) becomes this instance's session.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	/** The last request sent to QQ, and the listener that awaits its answer. */
	public static volatile Bundle lastParams;
	public static volatile IUiListener lastListener;

	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public static void request(Bundle params, IUiListener listener) {
		lastParams = params;
		lastListener = listener;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		request(params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		request(params, listener);
	}

	public void login(Activity activity, String scope, final IUiListener listener) {
		Bundle params = new Bundle();
		params.putString("client_id", token.getAppId());
		params.putString("scope", scope);
		request(params, new IUiListener() {
			@Override
			public void onComplete(Object response) {
				JSONObject session = (JSONObject) response;
				try {
					token.setOpenId(session.getString("openid"));
					token.setAccessToken(session.getString("access_token"), session.getString("expires_in"));
				} catch (JSONException e) {
					listener.onError(new UiError(-4, "login answer", e.getMessage()));
					return;
				}
				listener.onComplete(response);
			}

			@Override
			public void onError(UiError e) {
				listener.onError(e);
			}

			@Override
			public void onCancel() {
				listener.onCancel();
			}
		});
	}

	public QQToken getQQToken() {
		return token;
	}

	public String getOpenId() {
		return token.getOpenId();
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public void logout(Context context) {
		token.setOpenId(null);
		token.setAccessToken(null, null);
	}
}
