/*
 * Shares a video link to WeChat, to a chat or to the timeline, through one IWXAPI registered with
 * the app id of the Wechat platform, or of WechatMoments when that is empty. doShare cancels any
 * pending share and starts a WechatShare, whose background thread loads the thumbnail image and
 * builds and sends the request. When external storage is mounted, the image comes from a cache
 * file named by the MD5 of its URL, and is downloaded there first if missing; otherwise it is
 * streamed directly. The client and share fields let cancel stop a running download and flag the
 * thread.
 */
package com.ralnenix.share.platforms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.ralnenix.share.framework.ShareRalnenix;
import com.ralnenix.share.framework.ShareParams;
import com.sina.weibo.sdk.utils.MD5;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXVideoObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class WechatHelper {
	/**
	 * Created by the first getInstance call and reused after that, so the Context passed to later
	 * calls is ignored.
	 */
	private static WechatHelper helper = null;

	private IWXAPI api;
	private Context context;
	/**
	 * Replaced on each download so cancel can shut down its connections; null until the first
	 * download.
	 */
	private HttpClient client;
	/**
	 * The share started last, cancelled and replaced by each doShare.
	 */
	private WechatShare share;
	/**
	 * Cache directory under the external storage root; each file in it is named by the MD5 hex
	 * digest of its image URL.
	 */
	private String imagePath = "/.audiocnshare";

	protected static WechatHelper getInstance(Context context) {
		if (helper == null) {
			helper = new WechatHelper(context);
		}
		return helper;
	}

	protected WechatHelper(Context c) {
		// The application context is kept because the instance lives in a static field.
		this.context = c.getApplicationContext();
		String appId = ShareRalnenix.getPlatform(context, Wechat.NAME).getParam(Wechat.AppId);
		if (TextUtils.isEmpty(appId)) {
			appId = ShareRalnenix.getPlatform(context, WechatMoments.NAME).getParam(WechatMoments.AppId);
		}
		api = WXAPIFactory.createWXAPI(context, appId);
		api.registerApp(appId);
	}

	public boolean isWXAppInstalled() {
		return api.isWXAppInstalled();
	}

	protected void auth() {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		api.sendReq(req);
	}

	private boolean isSDCard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	private String getSdcardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * Returns the cached file path for the URL, or null when no such file exists; it also creates
	 * the cache directory, first deleting a plain file that holds its name so mkdirs can succeed.
	 */
	private String getCache(String imageUrl) {
		File file = new File(getSdcardPath() + imagePath);
		if (!file.isDirectory()) {
			if (file.exists()) {
				file.delete();
			}
			file.mkdirs();
		}
		String filePath = file.getAbsolutePath() + "/"
				+ MD5.hexdigest(imageUrl);
		File cacheFile = new File(filePath);
		if (!cacheFile.exists()) {
			filePath = null;
		}
		return filePath;
	}

	/**
	 * On a cache miss this fetches the URL, decodes it, re-encodes it as JPEG of about 32 KB at
	 * most and writes it under the MD5 name; on a non-200 status nothing is written but the path
	 * is still returned, so the caller's decodeFile yields null and the share stops.
	 */
	private String downloadImage(String imageUrl) {
		String filePath = getCache(imageUrl);
		if (filePath == null) {
			File file = new File(getSdcardPath() + imagePath);
			if (!file.isDirectory()) {
				if (file.exists()) {
					file.delete();
				}
				file.mkdirs();
			}
			filePath = file.getAbsolutePath() + "/" + MD5.hexdigest(imageUrl);
			try {
				client = new DefaultHttpClient();
				HttpGet get = new HttpGet(imageUrl);
				HttpResponse response = client.execute(get);
				if (response.getStatusLine().getStatusCode() == 200) {
					byte[] imgData = EntityUtils.toByteArray(response.getEntity());
					// Undecodable data gives a null bitmap, so bmpToByteArray throws and the catch
					// below removes the file.
					Bitmap bmp = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
					imgData = bmpToByteArray(bmp, true);
					try (FileOutputStream outputStream = new FileOutputStream(
							new File(filePath))) {
						outputStream.write(imgData, 0, imgData.length);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A file that was written only in part must not stay as the cache.
				new File(filePath).delete();
				filePath = null;
			}
		}
		return filePath;
	}

	/**
	 * Shutting down the connection manager stops an ongoing download; the flag is checked by the
	 * share thread after loading and after building the thumbnail.
	 */
	public void cancel() {
		if (client != null) {
			client.getConnectionManager().shutdown();
		}
		if (share != null) {
			share.cancel();
		}
	}

	public void doShare(ShareParams params, boolean isTimeLine) {
		// Cancelling first keeps a slower earlier share from sending after this one.
		cancel();
		share = new WechatShare();
		share.toShare(params, isTimeLine);
	}

	class WechatShare {
		/**
		 * Volatile so the share thread sees a cancel set from another thread.
		 */
		private volatile boolean isCancel;

		public void toShare(final ShareParams params, final boolean isTimeLine) {

			new Thread(new Runnable() {

				@Override
				public void run() {
					Bitmap bmp = null;
					// Without mounted storage the image is streamed with no caching; any failure
					// leaves bmp null and ends the share below.
					if (!isSDCard()) {
						try (InputStream stream = new URL(params.getImageUrl()).openStream()) {
							bmp = BitmapFactory.decodeStream(stream);
						} catch (Exception e) {
						}
					} else {
						String filePath = downloadImage(params.getImageUrl());
						if (filePath == null) {
							return;
						}
						bmp = BitmapFactory.decodeFile(filePath);
					}

					// Loading is the slow step, so cancellation is checked here and the bitmap
					// freed before giving up.
					if (isCancel) {
						if (bmp != null) {
							bmp.recycle();
						}
						return;
					}

					if (bmp == null) {
						return;
					}

					WXMediaMessage msg = new WXMediaMessage();
					WXVideoObject videoObj = new WXVideoObject();
					videoObj.videoUrl = params.getTargetUrl();
					msg.mediaObject = videoObj;
					// Scaled to a 100 by 100 square regardless of aspect ratio.
					Bitmap bitmap = Bitmap.createScaledBitmap(bmp, THUMB_SIZE,
							THUMB_SIZE, false);
					msg.thumbData = bmpToByteArray(bitmap, true);
					// createScaledBitmap may return the source itself when it already has the
					// target size, and bmpToByteArray has then recycled it.
					if (!bmp.isRecycled()) {
						bmp.recycle();
					}
					if (isCancel) {
						return;
					}
					msg.title = params.getTitle();
					msg.description = params.getText();
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("video");
					req.message = msg;
					// True posts to the timeline, false to a chat session.
					req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline
							: SendMessageToWX.Req.WXSceneSession;
					api.sendReq(req);
				}
			}).start();
		}

		public void cancel() {
			this.isCancel = true;
		}
	}

	private static final int THUMB_SIZE = 100;

	/**
	 * Each pass lowers quality by 5 and re-encodes; the size is tested in whole KB, so 33,791
	 * bytes counts as 32 and stops the loop, and at quality 0 it stops even if still larger.
	 */
	private byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
		int quality = 100;
		// lowers the JPEG quality until the image fits into 32 KB, or down to quality 0
		while (output.toByteArray().length / 1024 > 32 && quality > 0) {
			output.reset();
			quality -= 5;
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
		}
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The type prefix plus current milliseconds; two calls in the same millisecond give the same
	 * value.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
}
