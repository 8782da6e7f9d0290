/*
 * Requests one page of the token owner's Weibo friends list asynchronously through the GET
 * endpoint registered in the static table, passing count, cursor and the uid from the access
 * token.
 */
package com.sina.weibo.sdk.openapi;

import android.util.SparseArray;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class FriendsAPI extends AbsOpenAPI {
	
    private static final int FRIENDS                       = 0;
    
    private static final String API_BASE_URL = "https://api.weibo.com/2/friendships";
    private static final SparseArray<String> sAPIList = new SparseArray<String>();
    static {
        sAPIList.put(FRIENDS, API_BASE_URL + "/friends.json");
    }

    public FriendsAPI(Oauth2AccessToken accessToken) {
        super(accessToken);
    }

    public void friends(RequestListener listener, int count, int cursor) {
        WeiboParameters params = new WeiboParameters();
        // Non-positive counts fall back to 50, so 0 and -5 both request 50; the cursor is passed
        // unchanged.
        count = count <= 0 ? 50 : count;
        params.put("count", count);
        params.put("cursor", cursor);
        params.put("uid", mAccessToken.getUid());
        requestAsync(sAPIList.get(FRIENDS), params, HTTPMETHOD_GET, listener);
    }
}
