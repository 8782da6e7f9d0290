/*
 * Stand-in for the Tencent Weibo SDK's account (the SDK is not served here; see README).
 */
package com.tencent.weibo.sdk.android.model;

public class AccountModel {
	private final String accessToken;
	private String openID;
	private String nike;

	public AccountModel(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getOpenID() {
		return openID;
	}

	public void setOpenID(String openID) {
		this.openID = openID;
	}

	public String getNike() {
		return nike;
	}

	public void setNike(String nike) {
		this.nike = nike;
	}
}
