/*
 * Callbacks a Platform uses to report an action's outcome by action code, plus a pre-action hook.
 */
package com.ralnenix.share.framework;

public interface PlatformActionListener {
	public void onError(Platform platform,int action,Throwable e);
	public void onComplete(Platform platform,int action,Object res);
	public void onCancel(Platform platform,int action);
	public void onActionBefore();
}
