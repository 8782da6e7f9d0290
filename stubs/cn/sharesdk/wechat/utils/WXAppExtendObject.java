/*
 * Stand-in for ShareSDK's WeChat app-extend object (ShareSDK is not served here; see README).
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;
}
