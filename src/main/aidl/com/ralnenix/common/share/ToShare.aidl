package com.ralnenix.common.share;

interface ToShare {
	void share(in Bundle bundle, String name);
	boolean isVaild(String key);
	void authorize(String name);
	void removeAccount(String name);
	String[] getLoginParams();
	void friends(String name);
}
