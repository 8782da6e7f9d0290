package com.ralnenix.share.framework;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnenix.share.platforms.SinaWeibo;
import com.ralnenix.share.platforms.TencentWeibo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.weibo.sdk.android.api.util.Util;

/**
 * Signs in on the web, for SinaWeibo ("which" 1) or TencentWeibo ("which" 0): opens the platform's
 * OAuth page, catches the redirect to its RedirectUrl, keeps the token where the platform's isValid
 * reads it and tells the platform's listener; an error in the redirect goes to onError and the back
 * key to onCancel.
 */
public class Authorize extends Activity {
	private Platform platform;
	private String redirectUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a "which" extra the sign-in is for SinaWeibo.
		boolean sina = getIntent().getIntExtra("which", 1) == 1;
		platform = ShareRalnenix.getPlatform(this, sina ? SinaWeibo.NAME : TencentWeibo.NAME);
		redirectUrl = platform.getParam("RedirectUrl");
		Uri.Builder url = Uri.parse(sina ? "https://api.weibo.com/oauth2/authorize"
				: "https://open.t.qq.com/cgi-bin/oauth2/authorize").buildUpon()
				.appendQueryParameter("client_id", platform.getParam("AppKey"))
				.appendQueryParameter("response_type", "token")
				.appendQueryParameter("redirect_uri", redirectUrl);
		if (sina) {
			url.appendQueryParameter("scope", SinaWeibo.SCOPE).appendQueryParameter("display", "mobile");
		}
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// A prefix match, so the redirect is caught with its query or fragment appended;
				// stopLoading keeps the WebView from fetching that address.
				if (url.startsWith(redirectUrl)) {
					view.stopLoading();
					onRedirect(Uri.parse(url), sina);
				} else {
					super.onPageStarted(view, url, favicon);
				}
			}
		});
		setContentView(webView);
		webView.loadUrl(url.build().toString());
	}

	private void onRedirect(Uri uri, boolean sina) {
		// The values come in the query, or in the fragment for response_type=token.
		Bundle values = new Bundle();
		// Either part may be null. The fragment is read second, so a key in both keeps the
		// fragment's value.
		for (String part : new String[] { uri.getEncodedQuery(), uri.getEncodedFragment() }) {
			if (part == null) {
				continue;
			}
			for (String pair : part.split("&")) {
				int eq = pair.indexOf('=');
				// Pairs without '=' or with an empty key are dropped; an empty value is kept.
				if (eq > 0) {
					values.putString(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
				}
			}
		}
		// Checked before anything is saved, so an error redirect leaves the kept token as it was.
		String error = values.getString("error");
		if (error != null) {
			if (platform.listener != null) {
				platform.listener.onError(platform, Platform.ACTION_AUTHORIZE,
						new Throwable(values.getString("error_description", error)));
			}
			finish();
			return;
		}
		if (sina) {
			AccessTokenKeeper.writeAccessToken(this, Oauth2AccessToken.parseAccessToken(values));
		} else {
			// The same keys that TencentWeibo's onAuthPassed saves, the time in seconds.
			Util.saveSharePersistent(this, "ACCESS_TOKEN", values.getString("access_token"));
			Util.saveSharePersistent(this, "EXPIRES_IN", values.getString("expires_in"));
			Util.saveSharePersistent(this, "OPEN_ID", values.getString("openid"));
			// A missing refresh_token is kept as "".
			Util.saveSharePersistent(this, "REFRESH_TOKEN", values.getString("refresh_token", ""));
			Util.saveSharePersistent(this, "NAME", values.getString("name"));
			Util.saveSharePersistent(this, "NICK", values.getString("nick"));
			Util.saveSharePersistent(this, "CLIENT_ID", platform.getParam("AppKey"));
			// Seconds, like EXPIRES_IN: signed in 3000 s ago with 3600 still counts as valid, 4000
			// s ago does not.
			Util.saveSharePersistent(this, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000));
		}
		if (platform.listener != null) {
			platform.listener.onComplete(platform, Platform.ACTION_AUTHORIZE, values);
		}
		finish();
	}

	/**
	 * The back key saves nothing; the listener hears onCancel and the page closes.
	 */
	@Override
	public void onBackPressed() {
		if (platform.listener != null) {
			platform.listener.onCancel(platform, Platform.ACTION_AUTHORIZE);
		}
		finish();
	}
}
