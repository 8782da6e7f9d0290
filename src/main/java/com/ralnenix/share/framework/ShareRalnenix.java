/*
 * A registry that loads per-platform settings from the RalnenixShare.xml asset and hands out one
 * cached Platform per known name. init parses the asset only once, and getPlatform calls init
 * itself when needed, so callers may skip it. The settings map each XML element name to its
 * attributes and are also copied into the system properties. Platform instances live in static
 * fields and are built with the application context.
 */
package com.ralnenix.share.framework;

import android.content.Context;
import android.util.Xml;

import com.ralnenix.share.platforms.KaiXin;
import com.ralnenix.share.platforms.QQ;
import com.ralnenix.share.platforms.QZone;
import com.ralnenix.share.platforms.RenRen;
import com.ralnenix.share.platforms.SinaWeibo;
import com.ralnenix.share.platforms.TencentWeibo;
import com.ralnenix.share.platforms.Wechat;
import com.ralnenix.share.platforms.WechatMoments;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import org.xmlpull.v1.XmlPullParser;

public class ShareRalnenix {
	static ShareRalnenix instance;
	static Context context;
	static QQ qq;
	static QZone qZone;
	static TencentWeibo tencentWeibo;
	static Wechat weChat;
	static WechatMoments wechatMoments;
	static SinaWeibo sinaWeibo;
	static KaiXin kaiXin;
	static RenRen ren;

	/**
	 * Keyed by tag name; every start tag, the root element included, gets an entry.
	 */
	private HashMap<String, HashMap<String, String>> platformkey = new HashMap<String, HashMap<String, String>>();

	public static void init(Context c){
		if(instance==null){
			instance=new ShareRalnenix();
			// If the asset cannot be opened, the exception is printed and platformkey stays empty,
			// but instance is already set, so later calls do not try again.
			try (InputStream xml = c.getApplicationContext().getAssets().open("RalnenixShare.xml")) {
				instance.readXml(xml);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The application context is kept rather than the caller's, because cached platforms
		// outlive any activity; it is refreshed on every init call.
		context=c.getApplicationContext();
	}
	
	public static HashMap<String,String> getPlatformParams(String key) {
		return instance.platformkey.get(key);
	}
	
	private void readXml(InputStream xml) {
		Properties properties = new Properties();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(xml, "UTF-8");
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String platName = parser.getName();
					HashMap<String, String> hashMap = new HashMap<String, String>();
					int attributeCount = parser.getAttributeCount();
					for (int i = 0; i < attributeCount; i++) {
						String attrName = parser.getAttributeName(i);
						String attrValue = parser.getAttributeValue(i);
						hashMap.put(attrName, attrValue);
					}
					properties.put(platName, hashMap);
					// A repeated tag name replaces the earlier element's attributes.
					platformkey.put(platName, hashMap);
					break;
				default:
					break;

				}
				eventType = parser.next();
			}
			// The system properties receive each tag name mapped to its attribute HashMap.
			System.getProperties().putAll(properties);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Matching is exact and case-sensitive; an unknown key returns null.
	 */
	public static Platform getPlatform(Context c,String key){
		if(instance==null)
			init(c);
		Platform platform=null;
		if("QQ".equals(key)){
			if(qq==null)
				qq=new QQ(context);
			platform=qq;
		}else if("QZone".equals(key)){
			if(qZone==null)
				qZone=new QZone(context);
			platform=qZone;
		}else if("TencentWeibo".equals(key)){
			if(tencentWeibo==null)
				tencentWeibo=new TencentWeibo(context);
			platform=tencentWeibo;
		}else if("Wechat".equals(key)){
			if(weChat==null)
				weChat=new Wechat(context);
			platform=weChat;
		}else if("WechatMoments".equals(key)){
			if(wechatMoments==null)
				wechatMoments=new WechatMoments(context);
			platform=wechatMoments;
		}else if("SinaWeibo".equals(key)){
			if(sinaWeibo==null)
				sinaWeibo=new SinaWeibo(context);
			platform=sinaWeibo;
		}else if("KaiXin".equals(key)){
			if(kaiXin==null)
				kaiXin=new KaiXin(context);
			platform=kaiXin;
		}else if("RenRen".equals(key)){
			if(ren==null)
				ren=new RenRen(context);
			platform=ren;
		}
		return platform;
	}
	
	
}
