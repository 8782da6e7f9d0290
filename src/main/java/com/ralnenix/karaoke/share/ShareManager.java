/*
 * A lazily created singleton that fans authorization results out to listeners: ShareSdk calls
 * onUpDate, and each added ShareListener receives onUpdate in the order it was registered.
 */
package com.ralnenix.karaoke.share;

import com.ralnenix.share.framework.Platform;

import java.util.ArrayList;

public class ShareManager {
	public interface ShareListener{
		void onUpdate(Platform platform, int action, Object res);
	};
	
	static ShareManager THIS;
	ArrayList<ShareListener> listeners=new ArrayList<ShareManager.ShareListener>();
	public static ShareManager defaultManager(){
		if(THIS==null)
			THIS=new ShareManager();
		return THIS;
	}
	
	public void addListener(ShareListener l){
		listeners.add(l);
	}
	
	public void removeListener(ShareListener l){
		listeners.remove(l);
	}
	
	
	
	/**
	 * A listener that adds or removes itself during this loop makes the ArrayList iterator throw
	 * ConcurrentModificationException.
	 */
	public void onUpDate(Platform platform, int action, Object res) {
		for (ShareListener l : listeners) {
			l.onUpdate(platform, action, res);
		}
	}
}
