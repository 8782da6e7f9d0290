package com.ralnenix.common.share;

import com.ralnenix.share.framework.BoundServiceTest;

import java.util.Arrays;

import org.junit.Test;

/**
 * Starts the app under Robolectric, binds ShareService as a client app does and prints what it
 * tells: mvn -B test -Dtest=ShareServiceStart (not part of the test suite).
 */
public class ShareServiceStart extends BoundServiceTest {
	@Test
	public void start() throws Exception {
		// Nothing is asserted, so the test passes whatever each platform reports.
		for (String name : new String[] { "QQ", "QZone", "SinaWeibo", "TencentWeibo", "Wechat", "WechatMoments" }) {
			System.out.println(name + " isVaild: " + share.isVaild(name));
		}
		System.out.println("getLoginParams: " + Arrays.toString(share.getLoginParams()));
	}
}
