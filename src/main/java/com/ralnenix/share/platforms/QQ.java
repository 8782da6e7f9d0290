/*
 * Shares to QQ through the Tencent SDK, using one SDK instance built in the constructor from the
 * configured AppId value. share fills a Bundle from ShareParams, starts the SDK call on a new
 * thread and relays each SDK callback to the Platform listener as a share action.
 */
package com.ralnenix.share.platforms;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ralnenix.share.framework.Platform;
import com.ralnenix.share.framework.ShareParams;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQ extends Platform {

	public static final String NAME = "QQ";
	public static final String AppId = "AppId";
	public static final String AppKey = "AppKey";

	private Tencent mTencent;

	public QQ(Context context) {
		super(context);
		mTencent = Tencent.createInstance(getParam(AppId), context);
	}

	@Override
	public void share(Activity activity, ShareParams shareParams) {
		if (listener != null) {
			listener.onActionBefore();
		}

		Bundle params = new Bundle();
		params.putString("title", shareParams.getTitle());
		params.putString("summary", shareParams.getText());
		params.putString("targetUrl",
				shareParams.getTargetUrl());
		params.putString("imageUrl",
				shareParams.getImageUrl());
		params.putString("appName", "天籁K歌");
		// The request type and app name are fixed values, passed to the SDK as they stand for
		// every share.
		params.putInt("req_type", 2);
		new Thread(new Runnable() {
			@Override
			public void run() {
				mTencent.shareToQQ(activity, params, new IUiListener() {
					@Override
					public void onCancel() {
						if (listener != null) {
							listener.onCancel(QQ.this, Platform.ACTION_SHARE);
						}

					}

					@Override
					public void onComplete(Object response) {
						if (listener != null) {
							listener.onComplete(QQ.this, Platform.ACTION_SHARE, response);
						}
					}

					@Override
					public void onError(final UiError e) {
						if (listener != null) {
							// Only the error path is posted to the activity's UI thread; cancel
							// and complete reach the listener on whatever thread the SDK calls
							// them from.
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									listener.onError(QQ.this, Platform.ACTION_SHARE,
											new Throwable(e.errorDetail));
								}
							});
						}

					}
				});
			}
		}).start();

	}

	@Override
	public String getName() {
		return NAME;
	}

}
