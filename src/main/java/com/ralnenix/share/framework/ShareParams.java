/*
 * Holds the fields of one share with plain setters, plus getters for text, imageUrl, title and
 * targetUrl. Nothing is checked, and a field that is never set stays null, or 0 for shareType.
 */
package com.ralnenix.share.framework;

/**
 * What ShareSdk hands to a platform's share: the texts, links and image of one share.
 */
public class ShareParams {
	private String text;
	private String comment;
	private String imageUrl;
	private String title;
	private String titleUrl;
	private String targetUrl;
	private String extInfo;
	/**
	 * The caller chooses the value; nothing here limits its range.
	 */
	private int shareType;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}
}
