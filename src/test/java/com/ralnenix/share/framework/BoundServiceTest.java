package com.ralnenix.share.framework;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.ralnenix.common.share.ShareService;
import com.ralnenix.common.share.ToShare;
import com.ralnenix.karaoke.share.ShareSdk;
import com.sina.weibo.sdk.openapi.AbsOpenAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tencent.weibo.sdk.android.api.BaseAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Binds ShareService as a client app does and plays the other side of the stand-ins. ShareRalnenix
 * makes its platforms once with the Application of the day, while each test has an Application of
 * its own: each test starts them anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BoundServiceTest {
	public static final String RESPONSE = "com.ralnenix.karaoke.share.response";

	protected Application app;
	protected ToShare share;
	private ServiceController<ShareService> service;

	@Before
	public void bindService() {
		app = RuntimeEnvironment.getApplication();
		// Every platform field is cleared along with instance, as one left over would still hold
		// the previous test's Application.
		ShareRalnenix.instance = null;
		ShareRalnenix.qq = null;
		ShareRalnenix.qZone = null;
		ShareRalnenix.tencentWeibo = null;
		ShareRalnenix.weChat = null;
		ShareRalnenix.wechatMoments = null;
		ShareRalnenix.sinaWeibo = null;
		ShareRalnenix.init(app);
		// These static fields hold the last call made to each SDK class; they are cleared so that
		// a test sees only its own calls.
		Tencent.lastListener = null;
		AbsOpenAPI.lastListener = null;
		BaseAPI.lastCallback = null;
		WXAPIFactory.lastReq = null;
		Intent intent = new Intent(app, ShareService.class);
		// Created without a bind, then onBind is called by hand; asInterface on a binder of this
		// process hands back the service's own object, so calls run at once on the test thread.
		service = Robolectric.buildService(ShareService.class, intent).create();
		share = ToShare.Stub.asInterface(service.get().onBind(intent));
	}

	@After
	public void unbindService() {
		service.destroy();
	}

	/** Installs the other app with this package name, as far as the PackageManager tells. */
	protected void installApp(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** TencentWeibo holds a saved sign-in with token T3, valid for an hour. */
	protected void tencentWeiboSignedIn() {
		Util.saveSharePersistent(app, "ACCESS_TOKEN", "T3");
		Util.saveSharePersistent(app, "EXPIRES_IN", "3600");
		// Seconds, as EXPIRES_IN counts from this time.
		Util.saveSharePersistent(app, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000));
	}

	/** Signs in on TencentWeibo through its app, which answers for user "carol". */
	protected void tencentWeiboAppAnswers() throws Exception {
		// With this package installed, TencentWeibo signs in through its app and AuthHelper
		// instead of the Authorize page.
		installApp("com.tencent.WBlog");
		share.authorize("TencentWeibo");
		startShareSdk();
		// Read only once ShareSdk has run, since authorize on the service only starts ShareSdk.
		OnAuthListener weiboApp = AuthHelper.listener;
		WeiboToken token = new WeiboToken();
		token.accessToken = "T4";
		token.expiresIn = 3600;
		token.openID = "OPEN4";
		weiboApp.onAuthPassed("carol", token);
	}

	/** Starts ShareSdk with the intent that the service started, as Android would. */
	protected ActivityController<ShareSdk> startShareSdk() {
		// Each call takes and removes the next started intent.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertNotNull("the service started no activity", started);
		return Robolectric.buildActivity(ShareSdk.class, started).setup();
	}

	/** The last outcome that ShareSdk broadcast, onActionBefore aside, or null. */
	protected Intent lastResponse() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Newest first, so a later outcome of the same test wins.
		for (int i = sent.size() - 1; i >= 0; i--) {
			Intent intent = sent.get(i);
			if (RESPONSE.equals(intent.getAction()) && !"onActionBefore".equals(intent.getStringExtra("type"))) {
				return intent;
			}
		}
		return null;
	}

	/** Waits for what a platform's own thread hands to a stand-in. */
	protected static <T> T await(Supplier<T> kept) throws InterruptedException {
		// 200 tries 50 ms apart: about 10 s before the test fails.
		for (int i = 0; i < 200; i++) {
			T value = kept.get();
			if (value != null) {
				return value;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("nothing reached the stand-in");
	}
}
