/*
 * Checks the friends call for SinaWeibo and TencentWeibo through the bound service. With a token
 * saved, share.friends starts ShareSdk, which sends a friends request. The test answers through
 * the listener or callback that was handed over and checks that the answer or the error is
 * broadcast with what set to 2.
 */
package com.ralnenix.share.platforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralnenix.karaoke.share.ShareSdk;
import com.ralnenix.share.framework.AccessTokenKeeper;
import com.ralnenix.share.framework.BoundServiceTest;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.AbsOpenAPI;
import com.sina.weibo.sdk.openapi.FriendsAPI;
import com.tencent.weibo.sdk.android.api.BaseAPI;
import com.tencent.weibo.sdk.android.model.ModelResult;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class FriendsTest extends BoundServiceTest {
	private static Oauth2AccessToken sinaToken() {
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setUid("42");
		token.setToken("T2");
		// The expiry is in milliseconds, one hour from now, so isSessionValid is true.
		token.setExpiresTime(System.currentTimeMillis() + 3600_000);
		return token;
	}

	private static void assertResponse(Intent response, String type) {
		assertEquals(type, response.getStringExtra("type"));
		// Every friends outcome is broadcast with what 2.
		assertEquals(2, response.getIntExtra("what", -1));
	}

	@Test
	public void sinaWeiboFriendsReachTheBroadcast() throws Exception {
		// The token goes where readAccessToken finds it, as if the user had signed in.
		AccessTokenKeeper.writeAccessToken(app, sinaToken());
		share.friends("SinaWeibo");
		ActivityController<ShareSdk> shareSdk = startShareSdk();
		assertEquals("https://api.weibo.com/2/friendships/friends.json", AbsOpenAPI.lastUrl);
		assertEquals("GET", AbsOpenAPI.lastMethod);
		assertEquals("T2", AbsOpenAPI.lastParams.get("access_token"));
		// The raw JSON of the answer is passed on unchanged in the friends extra.
		AbsOpenAPI.lastListener.onComplete("{\"users\":[{\"id\":7}]}");

		assertResponse(lastResponse(), "onComplete");
		assertEquals("{\"users\":[{\"id\":7}]}", lastResponse().getStringExtra("friends"));
		// ShareSdk finishes once the outcome has been broadcast.
		assertTrue(shareSdk.get().isFinishing());
	}

	@Test
	public void tencentWeiboFriendsReachTheBroadcast() throws Exception {
		tencentWeiboSignedIn();
		share.friends("TencentWeibo");
		startShareSdk();
		// TencentWeibo asks for 50 friends per request.
		assertEquals("50", BaseAPI.lastParams.getString("reqnum"));
		ModelResult answer = new ModelResult();
		answer.setSuccess(true);
		answer.setObj(new JSONObject("{\"data\":{\"info\":[]}}"));
		BaseAPI.lastCallback.onResult(answer);

		assertResponse(lastResponse(), "onComplete");
		assertEquals("{\"data\":{\"info\":[]}}", lastResponse().getStringExtra("friends"));
	}

	@Test
	public void friendsAskForTheCursorsPageOfTheTokensOwnUserAndFiftyWhenTheCountIsNotPositive() {
		// With a null listener the request params are still recorded. A count that is not above 0
		// becomes 50, the cursor is sent as given, and uid comes from the token.
		new FriendsAPI(sinaToken()).friends(null, 0, 0);
		assertEquals("50", AbsOpenAPI.lastParams.get("count"));
		assertEquals("0", AbsOpenAPI.lastParams.get("cursor"));
		assertEquals("42", AbsOpenAPI.lastParams.get("uid"));
		new FriendsAPI(sinaToken()).friends(null, 20, 3);
		assertEquals("20", AbsOpenAPI.lastParams.get("count"));
		assertEquals("3", AbsOpenAPI.lastParams.get("cursor"));
	}

	@Test
	public void failedFriendsReachOnError() throws Exception {
		share.friends("SinaWeibo");
		startShareSdk();
		// With no saved token, the call fails at once with this message.
		assertEquals("还没有授权", lastResponse().getStringExtra("msg"));

		AccessTokenKeeper.writeAccessToken(app, sinaToken());
		share.friends("SinaWeibo");
		startShareSdk();
		// The message of a WeiboException becomes the broadcast msg.
		AbsOpenAPI.lastListener.onWeiboException(new WeiboException("rate limited"));
		assertResponse(lastResponse(), "onError");
		assertEquals("rate limited", lastResponse().getStringExtra("msg"));

		tencentWeiboSignedIn();
		share.friends("TencentWeibo");
		startShareSdk();
		ModelResult answer = new ModelResult();
		// A result that is not marked successful counts as an error, and its error message becomes
		// msg.
		answer.setError_message("no friends");
		BaseAPI.lastCallback.onResult(answer);
		assertResponse(lastResponse(), "onError");
		assertEquals("no friends", lastResponse().getStringExtra("msg"));
	}
}
