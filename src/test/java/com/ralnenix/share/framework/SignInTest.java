package com.ralnenix.share.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tencent.weibo.sdk.android.api.BaseAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.model.ModelResult;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Drives sign-in for each platform through the bound service. share.authorize starts ShareSdk,
 * whose platform then does one of two things: it hands a listener to an SDK call that the test
 * answers by hand, or it starts Authorize, whose WebView the test redirects by hand. Each test
 * then checks what the service reports: getLoginParams as id then nickname, isVaild, and the
 * outcome broadcast found by lastResponse. Where removeAccount is called, it must make isVaild
 * false again.
 */
public class SignInTest extends BoundServiceTest {
	/**
	 * This must equal the RedirectUrl that SinaWeibo is configured with, because Authorize only
	 * catches URLs that start with that value.
	 */
	private static final String SINA_REDIRECT = "https://example.com/share/sina/callback";

	/** Signs in through ShareSdk and the Authorize activity that the platform starts. */
	private Authorize startAuthorize(String name) throws Exception {
		share.authorize(name);
		// ShareSdk, built from the intent the service started, starts Authorize in turn; its next
		// started activity is that intent.
		Intent authorize = shadowOf(startShareSdk().get()).getNextStartedActivity();
		return Robolectric.buildActivity(Authorize.class, authorize).setup().get();
	}

	private static WebView page(Authorize authorize) {
		// Authorize sets a bare WebView as its content view, so the WebView is the first child of
		// the content frame.
		return (WebView) ((ViewGroup) authorize.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The page that Authorize opened follows a redirect to the given URL, as a browser would. */
	private static void redirect(Authorize authorize, String url) {
		// Nothing loads in the test, so this calls the client's onPageStarted directly; a URL that
		// starts with the redirect URL makes Authorize stop loading and parse the URL.
		shadowOf(page(authorize)).getWebViewClient().onPageStarted(page(authorize), url, null);
	}

	@Test
	public void qzoneSignInKeepsOpenIdAndNickname() throws Exception {
		share.authorize("QZone");
		startShareSdk();
		// QZone gets two answers through the same listener field: first the sign-in with openid
		// and token, then the profile with the nickname.
		Tencent.lastListener.onComplete(new JSONObject("{\"openid\":\"OPEN1\",\"access_token\":\"T1\",\"expires_in\":\"7776000\"}"));
		// After the sign-in answer, the params last handed to Tencent carry its token.
		assertEquals("T1", Tencent.lastParams.getString("access_token"));
		Tencent.lastListener.onComplete(new JSONObject("{\"nickname\":\"Alice\"}"));

		// getLoginParams gives the id and then the nickname: here the openid from the first answer
		// and the nickname from the second.
		assertArrayEquals(new String[] { "OPEN1", "Alice" }, share.getLoginParams());
		assertTrue(share.isVaild("QZone"));
		share.removeAccount("QZone");
		assertFalse(share.isVaild("QZone"));
	}

	@Test
	public void sinaWeiboSignInThroughAuthorize() throws Exception {
		Authorize authorize = startAuthorize("SinaWeibo");
		String opened = shadowOf(page(authorize)).getLastLoadedUrl();
		// client_id comes first because Authorize appends it first; its value is the configured
		// AppKey.
		assertTrue(opened, opened.startsWith("https://api.weibo.com/oauth2/authorize?client_id=1000000000&"));
		assertTrue(opened, opened.contains("redirect_uri=" + android.net.Uri.encode(SINA_REDIRECT)));
		// These values sit in the fragment, which Authorize parses along with the query; uid 42
		// and userName Bob become the login params.
		redirect(authorize, SINA_REDIRECT + "#access_token=T2&expires_in=3600&uid=42&userName=Bob");

		// Authorize finishes itself once it has handled the redirect.
		assertTrue(authorize.isFinishing());
		assertArrayEquals(new String[] { "42", "Bob" }, share.getLoginParams());
		assertTrue(share.isVaild("SinaWeibo"));
		share.removeAccount("SinaWeibo");
		assertFalse(share.isVaild("SinaWeibo"));
	}

	@Test
	public void authorizeReportsAnErrorRedirectAndTheBackKey() throws Exception {
		Authorize authorize = startAuthorize("SinaWeibo");
		// An error key in the query stops Authorize before it saves any token, and the broadcast
		// msg is error_description rather than the error code.
		redirect(authorize, SINA_REDIRECT + "?error=access_denied&error_description=denied");
		assertEquals("onError", lastResponse().getStringExtra("type"));
		assertEquals("denied", lastResponse().getStringExtra("msg"));
		// No token was saved, so SinaWeibo stays unsigned.
		assertFalse(share.isVaild("SinaWeibo"));

		// The first Authorize has finished, so the back-key case needs a new one.
		authorize = startAuthorize("SinaWeibo");
		authorize.onBackPressed();
		assertEquals("onCancel", lastResponse().getStringExtra("type"));
		// what carries the action that was cancelled.
		assertEquals(Platform.ACTION_AUTHORIZE, lastResponse().getIntExtra("what", -1));
		assertTrue(authorize.isFinishing());
	}

	@Test
	public void tencentWeiboSignInThroughAuthorizeWithoutItsApp() throws Exception {
		Authorize authorize = startAuthorize("TencentWeibo");
		// For TencentWeibo, Authorize writes the token keys itself, with AUTHORIZETIME set to now
		// in seconds, so isVaild sees an hour left.
		redirect(authorize, "https://example.com/share/tencentweibo/callback"
				+ "#access_token=T3&expires_in=3600&openid=OPEN3&name=carol&nick=Carol");

		// The openid and nick from the fragment become the login params.
		assertArrayEquals(new String[] { "OPEN3", "Carol" }, share.getLoginParams());
		assertTrue(share.isVaild("TencentWeibo"));
	}

	@Test
	public void tencentWeiboSignInThroughItsApp() throws Exception {
		// The sign-in through the app passes first; the nickname then comes from a profile
		// request, answered here as successful.
		tencentWeiboAppAnswers();
		ModelResult profile = new ModelResult();
		profile.setSuccess(true);
		profile.setObj(new JSONObject("{\"data\":{\"nick\":\"Carol\"}}"));
		BaseAPI.lastCallback.onResult(profile);

		assertEquals("onComplete", lastResponse().getStringExtra("type"));
		assertArrayEquals(new String[] { "OPEN4", "Carol" }, share.getLoginParams());
		assertTrue(share.isVaild("TencentWeibo"));
		share.removeAccount("TencentWeibo");
		assertFalse(share.isVaild("TencentWeibo"));
	}

	@Test
	public void tencentWeiboFailedProfileEndsTheSignIn() throws Exception {
		tencentWeiboAppAnswers();
		ModelResult profile = new ModelResult();
		// The result carries only an error message and is not marked successful, so the profile
		// step fails.
		profile.setError_message("no profile");
		BaseAPI.lastCallback.onResult(profile);

		assertEquals("onError", lastResponse().getStringExtra("type"));
		assertEquals("no profile", lastResponse().getStringExtra("msg"));
		// EXPIRES_IN is left at 0, so the saved sign-in has no time left under the rule that the
		// last test checks.
		assertEquals("0", Util.getSharePersistent(app, "EXPIRES_IN"));
	}

	@Test
	public void tencentWeiboAppRefusalReachesOnError() throws Exception {
		installApp("com.tencent.WBlog");
		share.authorize("TencentWeibo");
		startShareSdk();
		// The message from onAuthFail reaches the broadcast msg unchanged.
		AuthHelper.listener.onAuthFail(-1, "refused");

		assertEquals("onError", lastResponse().getStringExtra("type"));
		assertEquals("refused", lastResponse().getStringExtra("msg"));
	}

	@Test
	public void wechatSignInSendsItsRequestToWechat() throws Exception {
		// The WeChat app is reported as installed, so the sign-in can go to it.
		installApp("com.tencent.mm");
		share.authorize("Wechat");
		startShareSdk();

		// The request that is sent is a SendAuth.Req asking for the snsapi_userinfo scope.
		assertEquals("snsapi_userinfo", ((SendAuth.Req) WXAPIFactory.lastReq).scope);
	}

	@Test
	public void tencentWeiboValidityFollowsAuthorizationTimeAndExpiry() throws Exception {
		assertFalse(share.isVaild("TencentWeibo"));
		// The sign-in is valid while AUTHORIZETIME plus EXPIRES_IN, both in seconds, is later than
		// now: 3000 seconds ago plus 3600 leaves 600, so it is valid; 4000 seconds ago plus 3600
		// is 400 seconds past, so it is not.
		long now = System.currentTimeMillis() / 1000;
		Util.saveSharePersistent(app, "EXPIRES_IN", "3600");
		Util.saveSharePersistent(app, "AUTHORIZETIME", String.valueOf(now - 3000));
		assertTrue(share.isVaild("TencentWeibo"));
		Util.saveSharePersistent(app, "AUTHORIZETIME", String.valueOf(now - 4000));
		assertFalse(share.isVaild("TencentWeibo"));
	}
}
