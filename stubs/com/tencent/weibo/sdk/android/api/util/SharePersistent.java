/*
 * Stand-in for the Tencent Weibo SDK's saved account (the SDK is not served here; see README): the
 * account that the values kept by Util describe.
 */
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

import com.tencent.weibo.sdk.android.model.AccountModel;

public class SharePersistent {
	private static final SharePersistent INSTANCE = new SharePersistent();

	public static SharePersistent getInstance() {
		return INSTANCE;
	}

	public AccountModel getAccount(Context context) {
		AccountModel account = new AccountModel(Util.getSharePersistent(context, "ACCESS_TOKEN"));
		account.setOpenID(Util.getSharePersistent(context, "OPEN_ID"));
		account.setNike(Util.getSharePersistent(context, "NICK"));
		return account;
	}
}
