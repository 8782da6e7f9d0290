package com.ralnenix.share.platforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnenix.karaoke.share.ShareSdk;
import com.ralnenix.share.framework.BoundServiceTest;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXVideoObject;
import com.tencent.tauth.Tencent;
import com.tencent.weibo.sdk.android.api.BaseAPI;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Random;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Shares one song bundle to each platform through the bound service and checks what reaches each
 * SDK and what is broadcast back. The bundle's title, content, shareUrl and imageUrl are mapped
 * onto each platform's own fields. QQ and Wechat hand their request over from another thread, so
 * those tests wait for it with await. The Wechat test serves its cover image from a local HTTP
 * server so the thumbnail is built from a real download.
 */
public class ShareTest extends BoundServiceTest {
	/**
	 * These are the bundle keys a client app sends for a share; each platform maps them to its own
	 * fields.
	 */
	private Bundle song() {
		Bundle bundle = new Bundle();
		bundle.putString("title", "Song");
		bundle.putString("content", "Listen: ");
		bundle.putString("shareUrl", "https://example.com/song/1");
		bundle.putString("imageUrl", "https://example.com/song/1.jpg");
		return bundle;
	}

	@Test
	public void qqShareAnsweredCompleteReachesTheBroadcast() throws Exception {
		share.share(song(), "QQ");
		startShareSdk();
		// The listener is handed over from another thread, so await polls until it is set and only
		// then answers.
		await(() -> Tencent.lastListener).onComplete(new JSONObject());

		Bundle sent = Tencent.lastParams;
		assertEquals("Song", sent.getString("title"));
		assertEquals("Listen: ", sent.getString("summary"));
		assertEquals("https://example.com/song/1", sent.getString("targetUrl"));
		// content becomes the summary and shareUrl the targetUrl; req_type must be 2.
		assertEquals(2, sent.getInt("req_type"));
		Intent response = lastResponse();
		assertEquals("onComplete", response.getStringExtra("type"));
		assertEquals("QQ", response.getStringExtra("name"));
		// Share outcomes are broadcast with what 0.
		assertEquals(0, response.getIntExtra("what", -1));
	}

	@Test
	public void unsignedSinaWeiboShareReportsTheError() throws Exception {
		// No SinaWeibo token is saved, so the share fails before any request and ShareSdk
		// finishes.
		share.share(song(), "SinaWeibo");
		ActivityController<ShareSdk> shareSdk = startShareSdk();

		Intent response = lastResponse();
		assertEquals("onError", response.getStringExtra("type"));
		assertEquals("还没有授权", response.getStringExtra("msg"));
		assertTrue(shareSdk.get().isFinishing());
	}

	@Test
	public void tencentWeiboShareAfterSigningInAgainSendsTheNewToken() throws Exception {
		tencentWeiboSignedIn();
		share.share(song(), "TencentWeibo");
		startShareSdk();
		// The first share uses the token T3 saved by the helper.
		assertEquals("T3", BaseAPI.lastParams.getString("access_token"));

		// Signing in through the app replaces the saved token, and the next share must send the
		// new token, T4, rather than the one read before.
		tencentWeiboAppAnswers();
		share.share(song(), "TencentWeibo");
		startShareSdk();
		// With an image URL, the share goes to the add_pic_url endpoint.
		assertTrue(BaseAPI.lastUrl.endsWith("/t/add_pic_url"));
		assertEquals("T4", BaseAPI.lastParams.getString("access_token"));
	}

	@Test
	public void wechatShareSendsItsRequestWithAThumbnail() throws Exception {
		installApp("com.tencent.mm");
		// External storage is reported as mounted for the Wechat share.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A photo so busy that its JPEG tops 32 KB even at the lowest quality.
		BufferedImage image = new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB);
		// The fixed seed makes the noise, and so the image sizes, the same on every run.
		Random random = new Random(1);
		for (int x = 0; x < 1200; x++) {
			for (int y = 0; y < 900; y++) {
				image.setRGB(x, y, random.nextInt());
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG stores the noise losslessly, so the download is far larger than the thumbnail limit.
		ImageIO.write(image, "png", png);
		// Port 0 lets the system pick a free port, which is read back into the image URL below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/cover.png", exchange -> {
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		try {
			Bundle bundle = song();
			bundle.putString("imageUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/cover.png");
			share.share(bundle, "Wechat");
			startShareSdk();
			// The request is built on another thread, so the test waits until WXAPIFactory.lastReq
			// is set.
			SendMessageToWX.Req req = (SendMessageToWX.Req) await(() -> WXAPIFactory.lastReq);

			// Wechat sends to the session scene, and shareUrl goes out as the video URL.
			assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
			assertEquals("Song", req.message.title);
			assertEquals("https://example.com/song/1", ((WXVideoObject) req.message.mediaObject).videoUrl);
			assertNotNull(req.message.thumbData);
			// Lowering JPEG quality alone cannot bring this image under 32 KB, so staying below 33
			// KB needs a smaller thumbnail as well.
			assertTrue(req.message.thumbData.length > 0 && req.message.thumbData.length < 33 * 1024);
		} finally {
			// A delay of 0 frees the port at once, and the finally block runs even when an
			// assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void wechatShareWithoutWechatDoesNotGoOut() throws Exception {
		// The WeChat app is not installed here, so WechatMoments only shows a toast.
		share.share(song(), "WechatMoments");
		ActivityController<ShareSdk> shareSdk = startShareSdk();

		// The text of the toast is the first child of its view.
		ViewGroup toast = (ViewGroup) ShadowToast.getLatestToast().getView();
		assertEquals("未安装微信", ((TextView) toast.getChildAt(0)).getText().toString());
		assertTrue(shareSdk.get().isFinishing());
		// lastReq was cleared in setup, so null means no request was built.
		assertNull(WXAPIFactory.lastReq);
	}
}
