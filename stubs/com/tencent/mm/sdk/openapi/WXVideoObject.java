/*
 * Stand-in for the WeChat SDK's video object (the SDK is not served here; see README).
 */
package com.tencent.mm.sdk.openapi;

public class WXVideoObject implements WXMediaMessage.IMediaObject {
	public String videoUrl;
}
