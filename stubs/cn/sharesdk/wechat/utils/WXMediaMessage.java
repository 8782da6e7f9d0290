/*
 * Stand-in for ShareSDK's WeChat message (ShareSDK is not served here; see README).
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
}
