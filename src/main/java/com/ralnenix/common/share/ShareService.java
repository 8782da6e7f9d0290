/*
 * Lets other components start platform share, authorize and friend-list flows through a bound
 * binder, and lets them query or clear platform accounts. The share, authorize and friends calls
 * each put the platform name and a type string into a Bundle and launch the ShareSdk activity,
 * which does the work. While alive, the service is registered with the process-wide ShareManager,
 * so authorization results that ShareSdk forwards there arrive in onUpdate and are stored in
 * login. getLoginParams returns login as it stands, which is null until an authorization completes
 * for SinaWeibo, QZone or TencentWeibo.
 */
package com.ralnenix.common.share;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.ralnenix.karaoke.share.ShareManager;
import com.ralnenix.karaoke.share.ShareSdk;
import com.ralnenix.share.framework.Platform;
import com.ralnenix.share.framework.ShareRalnenix;
import com.tencent.weibo.sdk.android.api.util.SharePersistent;
import com.tencent.weibo.sdk.android.model.AccountModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareService extends Service implements ShareManager.ShareListener {
	/**
	 * Holds {id, display name} from the latest handled authorization; it is written by onUpdate
	 * and read by getLoginParams.
	 */
	private String login[];
    private final ToShare.Stub shareBind = new ToShare.Stub() {
		
		public void share(Bundle bundle, String name) throws RemoteException {
			Intent intent=new Intent(getApplicationContext(),ShareSdk.class);
			// The caller's bundle is changed in place: "name" and "type" overwrite any keys of the
			// same name, and the caller's other keys (content, title, imageUrl and so on) travel
			// on for ShareSdk.share to read.
			bundle.putString("name",name);
			bundle.putString("type","share");
			intent.putExtras(bundle);
			// NEW_TASK is required because startActivity is called from a Service context rather
			// than an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		
		public boolean isVaild(String key) throws RemoteException {
			Platform platform=ShareRalnenix.getPlatform(getApplicationContext(), key);
			// A key that matches no known platform makes getPlatform return null, and this line
			// then throws NullPointerException.
			return platform.isValid();
		}
		
		public void authorize(String name) throws RemoteException {
			Intent intent=new Intent(getApplicationContext(),ShareSdk.class);
			Bundle bundle=new Bundle();
			bundle.putString("name",name);
			bundle.putString("type","auth");
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

		public void removeAccount(String name) throws RemoteException {
			Platform platform=ShareRalnenix.getPlatform(getApplicationContext(), name);
			platform.removeAccount();
		}

		public String[] getLoginParams() throws RemoteException {
			return login;
		}

		public void friends(String name) throws RemoteException {
			Intent intent=new Intent(getApplicationContext(),ShareSdk.class);
			Bundle bundle=new Bundle();
			bundle.putString("name",name);
			bundle.putString("type","friends");
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	};


	@Override
	public void onCreate() {
		super.onCreate();
		// Paired with removeListener in onDestroy, so the singleton manager stops holding this
		// service once it is destroyed.
		ShareManager.defaultManager().addListener(this);
	}
	
	@Override
	public void onDestroy() {
		ShareManager.defaultManager().removeListener(this);
		super.onDestroy();
	}
	
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return shareBind;
	}


	/**
	 * The type of res depends on the platform: a Bundle for SinaWeibo and a JSONObject for QZone,
	 * while TencentWeibo reads the persisted account instead. Other platforms and non-authorize
	 * actions leave login unchanged, and a missing JSON key only prints the exception and keeps
	 * the previous value.
	 */
	public void onUpdate(Platform platform, int action, Object res) {
		if(action==Platform.ACTION_AUTHORIZE){
			if(platform.getName().equals("SinaWeibo")){
				Bundle bundle=(Bundle) res;
				login=new String[]{bundle.getString("uid"),bundle.getString("userName")};
			}else if(platform.getName().equals("QZone")){
				JSONObject json=(JSONObject) res;
				try {
					login=new String[]{json.getString("openid"),json.getString("nickname")};
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(platform.getName().equals("TencentWeibo")){
				AccountModel account=SharePersistent.getInstance().getAccount(this);
				login=new String[]{account.getOpenID(),account.getNike()};
			}
			
		}
	}
	
	
}
