/*
 * Shared static helpers for the ad SDK. onAdClick turns a clicked ad item into one action chosen
 * by its expanded content type: an outside activity, a confirmation dialog, an in-app browser or a
 * media player. It also fires the item's click tracker URL through logAdEvent on a background
 * thread. checkPermission should run before clicks are handled, because it fills the found* flags
 * that gate phone links. Language maps a Config.Language to one set of UI strings for dialogs and
 * toasts, and the rest decodes Base64 images, builds timed HTTP connections and keeps two static
 * per-SID maps.
 */
package com.elmefen;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/** <h1><b>ElmeFen Commons</b></h1>
 *<p>Commons have the sharing commonly easy accessing codes for usage.
 *They have prepared to suit with diffenent markets and places.
 *</p>
 */

public final class Commons {
	//==========================================================
	public static boolean foundInternet = false;
	/**
	 * Set to true by checkPermission when the manifest requests CALL_PHONE; onAdClick ignores
	 * phone-link ads while it is false.
	 */
	public static boolean foundCallPhone = false;
	public static boolean foundReadPhoneState = false;
	public static boolean foundAccessWIFIState = false;

	/**
	 * Per-SID orientation values, written by setOrientationBySID and read by getOrientationBySID;
	 * containSID looks only at this map, not at dialogsMap.
	 */
	private static HashMap<String, Integer> orientationMap =new HashMap<String, Integer>();
	/**
	 * Per-SID lists of open dialogs; getOpenedDialogsBySID hands back the stored list object
	 * itself, so a caller that adds to it changes the map's entry.
	 */
	private static HashMap<String, ArrayList<Dialog>> dialogsMap =new HashMap<String, ArrayList<Dialog>>();
	public static boolean justPlayVideoBanner=false;	
	//==========================================================
	public static String gpsLocation ="";
	
	/**
	 * Traditional Chinese strings; the CHS and ENG groups below hold the same nine keys, and
	 * Language picks one whole group.
	 */
	static final String CONFIRM_CHT = "確定";
	static final String CANCEL_CHT = "取消";
	static final String SKIP_CHT = "跳過";
	static final String MESSAGE_MARKET_CHT = "連結到Market下載Android App";
	static final String MESSAGE_WEBLINK_CHT = "連結到網址:";
	static final String MESSAGE_CALL_CHT = "撥打電話到:";
	static final String CLOSE_CHT = "關閉";
	static final String FAILED_OPEN_LINK_CHT = "無法打開鏈接";
	static final String NOW_LOADING_CHT = "載入中請稍侯......";
	
	static final String CONFIRM_CHS = "确定";
	static final String CANCEL_CHS = "取消";
	static final String SKIP_CHS = "跳过";
	static final String MESSAGE_MARKET_CHS = "链接到Market下载Android App";
	static final String MESSAGE_CALL_CHS = "拨打电话到:";
	static final String MESSAGE_WEBLINK_CHS = "连接到网址:";
	static final String CLOSE_CHS = "关闭";
	static final String FAILED_OPEN_LINK_CHS = "无法打开链接";
	static final String NOW_LOADING_CHS = "加载中请稍候......";
	
	static final String CONFIRM_ENG = "OK";
	static final String CANCEL_ENG = "Cancel";
	static final String SKIP_ENG = "Skip";
	static final String MESSAGE_MARKET_ENG = "Connect to the Market and download Android App";
	static final String MESSAGE_CALL_ENG = "Call to the number:";
	static final String MESSAGE_WEBLINK_ENG = "Process to the URL:";
	static final String CLOSE_ENG = "Close";
	static final String FAILED_OPEN_LINK_ENG = "Failed to open link";
	static final String NOW_LOADING_ENG = "Now loading, please wait......";
	
	/**
	 * One fixed set of UI strings chosen once in the constructor; onAdClick and the dialogs read
	 * its fields rather than the raw constants.
	 */
	public static class Language{
		public final String SKIP;
		public final String CONFIRM;
		public final String CANCEL;
		//===
		public final String MESSAGE_MARKET;
		public final String MESSAGE_WEBLINK;
		public final String MESSAGE_CALL;
		//===
		public final String FAILED_OPEN_LINK;
		public final String NOW_LOADING;
		public final String CLOSE;
		
		/**
		 * Every final field is assigned in each branch so the switch compiles. ENGLISH and
		 * SIMPIFIED_CHINESE get their own groups, and any other value, TRADITIONAL_CHINESE
		 * included, falls to default. A null lang throws NullPointerException from the enum
		 * switch.
		 */
		public Language(Config.Language lang){
			switch(lang){
			case ENGLISH:{
				SKIP = Commons.SKIP_ENG;
				CONFIRM = Commons.CONFIRM_ENG;
				CANCEL = Commons.CANCEL_ENG;
				MESSAGE_MARKET = Commons.MESSAGE_MARKET_ENG;
				MESSAGE_WEBLINK = Commons.MESSAGE_WEBLINK_ENG;
				MESSAGE_CALL = Commons.MESSAGE_CALL_ENG;
				FAILED_OPEN_LINK = Commons.FAILED_OPEN_LINK_ENG;
				NOW_LOADING = Commons.NOW_LOADING_ENG;
				CLOSE = Commons.CLOSE_ENG;
				break;
			}
			case SIMPIFIED_CHINESE:{
				SKIP = Commons.SKIP_CHS;
				CONFIRM = Commons.CONFIRM_CHS;
				CANCEL = Commons.CANCEL_CHS;
				MESSAGE_MARKET = Commons.MESSAGE_MARKET_CHS;
				MESSAGE_WEBLINK = Commons.MESSAGE_WEBLINK_CHS;
				MESSAGE_CALL = Commons.MESSAGE_CALL_CHS;
				FAILED_OPEN_LINK = Commons.FAILED_OPEN_LINK_CHS;
				NOW_LOADING = Commons.NOW_LOADING_CHS;
				CLOSE = CLOSE_CHS;
				break;
			}
			default:{
				SKIP = Commons.SKIP_CHT;
				CONFIRM = Commons.CONFIRM_CHT;
				CANCEL = Commons.CANCEL_CHT;
				MESSAGE_MARKET = Commons.MESSAGE_MARKET_CHT;
				MESSAGE_WEBLINK = Commons.MESSAGE_WEBLINK_CHT;
				MESSAGE_CALL = Commons.MESSAGE_CALL_CHT;
				FAILED_OPEN_LINK = Commons.FAILED_OPEN_LINK_CHT;
				NOW_LOADING = Commons.NOW_LOADING_CHT;
				CLOSE = CLOSE_CHT;
			}
			}
		}
	}
	//==========================================================
	static void onAdClick(final Context context, final CommonXMLHandler.AdRoot adItem,
			final Language language,
			final AdControl.OnBrowserCloseListener onBrowserCloseListener,
			final AdControl.OnDialogCreateListener onDialogCreateListener
			){
		// Guarded cases check and set the target class's static isShown flag before firing the
		// click tracker, so a second tap while that dialog or browser is open does nothing and is
		// not counted. The cancel and dismiss listeners registered below clear the flag again.
		final CommonXMLHandler.AdRoot.ExpendedContent expendedContent = adItem.expended_content;
		// Built for every content type but only started by the external case.
		Intent intentWeb = new Intent(Intent.ACTION_VIEW,Uri.parse(expendedContent.expended_content_url));
		Config.LogDebug("Commons", "ExpendedContentType: "+expendedContent.getExpendedContentType().toString());
		switch(expendedContent.getExpendedContentType()){
		case external:{
			logAdEvent(adItem.tracker.click_tracker_url,"Click Tracker");
			try{
				// Starting the activity fails if no app handles the URI; the catch turns that into
				// the failed-link toast.
				intentWeb.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				context.startActivity(intentWeb);
			}catch(Exception ex){
				Toast.makeText(context,language.FAILED_OPEN_LINK , Toast.LENGTH_LONG).show();
				ex.printStackTrace();
			}
			
			break;
		}
		case phonelink:{
			// foundCallPhone stays false until checkPermission finds CALL_PHONE in the manifest,
			// so before that call phone links do nothing, not even tracking.
			if(!foundCallPhone){
				Config.LogDebug("Commons", "No permission for Phone Calling");
				break;
			}
			if(CustomBuilder.isShown.get()){
				Config.LogDebug("Commons", "Banner double Clicked");
				break;
			}
			// The buttons and dismiss listener in CustomBuilder.initPhoneCall set it back to
			// false.
			CustomBuilder.isShown.set(true);
			logAdEvent(adItem.tracker.click_tracker_url,"Click Tracker");
			try {
				CustomBuilder myCustomBuilder= new CustomBuilder(context);
				myCustomBuilder.initPhoneCall(adItem.expended_content.expended_content_url,language,onDialogCreateListener);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		}
		case internal:{
			if(FullScreenBrowser.isShown.get()){
				Config.LogDebug("Commons", "Banner double Clicked");
				break;
			}
			FullScreenBrowser.isShown.set(true);
			logAdEvent(adItem.tracker.click_tracker_url,"Click Tracker");
			
			try {
				FullScreenBrowser fullscreenBrowser = new FullScreenBrowser(context,language,adItem,onDialogCreateListener);
				fullscreenBrowser.loadUrl(expendedContent.expended_content_url);
				// Cancel and dismiss both reset the flag and notify onBrowserCloseListener, which
				// may be null and is then skipped.
				fullscreenBrowser.setOnCancelListener(new OnCancelListener(){
					@Override
					public void onCancel(DialogInterface dialog) {
						FullScreenBrowser.isShown.set(false);
						if(null != onBrowserCloseListener){
							onBrowserCloseListener.OnBrowserClose();
						}
					}
				});
				fullscreenBrowser.setOnDismissListener(new OnDismissListener(){

					@Override
					public void onDismiss(DialogInterface dialog) {
						FullScreenBrowser.isShown.set(false);
						if(null != onBrowserCloseListener){
							onBrowserCloseListener.OnBrowserClose();
						}
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		}
		case internal_splash:{
			if(ClassicBrowser.isShown.get()){
				Config.LogDebug("Commons", "Banner double Clicked");
				break;
			}
			ClassicBrowser.isShown.set(true);
			logAdEvent(adItem.tracker.click_tracker_url,"Click Tracker");
			
			try {
				ClassicBrowser classicBrowser = new ClassicBrowser(context,language,adItem,language.CLOSE,onDialogCreateListener);
				classicBrowser.loadUrl(expendedContent.expended_content_url);
				classicBrowser.setOnCancelListener(new OnCancelListener(){
					@Override
					public void onCancel(DialogInterface dialog) {
						ClassicBrowser.isShown.set(false);
						if(null != onBrowserCloseListener){
							onBrowserCloseListener.OnBrowserClose();
						}
					}
				});
				classicBrowser.setOnDismissListener(new OnDismissListener(){

					@Override
					public void onDismiss(DialogInterface dialog) {
						ClassicBrowser.isShown.set(false);
						if(null != onBrowserCloseListener){
							onBrowserCloseListener.OnBrowserClose();
						}
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		}
		case audio:{
			if(MediaPlayerDialog.isShown.get()){
				Config.LogDebug("Commons", "Banner double Clicked");
				break;
			}
			MediaPlayerDialog.isShown.set(true);
			logAdEvent(adItem.tracker.click_tracker_url,"Click Tracker");
			try {
				MediaPlayerDialog mpDialog = new MediaPlayerDialog(context,null);
				mpDialog.setMediaPath(adItem.expended_content.expended_content_url);
				mpDialog.setOnCancelListener(new OnCancelListener(){
					@Override
					public void onCancel(DialogInterface dialog) {
						// On either close path the static mediaDialog reference is cleared
						// together with the flag.
						MediaPlayerDialog.mediaDialog = null;
						MediaPlayerDialog.isShown.set(false);
						if(null != onBrowserCloseListener){
							onBrowserCloseListener.OnBrowserClose();
						}
					}
				});
				mpDialog.setOnDismissListener(new OnDismissListener(){

					@Override
					public void onDismiss(DialogInterface dialog) {
						MediaPlayerDialog.mediaDialog = null;
						MediaPlayerDialog.isShown.set(false);
						if(null != onBrowserCloseListener){
							onBrowserCloseListener.OnBrowserClose();
						}
					}
				});
				// Playback starts before show(). If either call throws, the user gets the
				// failed-link toast, and the catch clears isShown because neither listener runs.
				mpDialog.startPlay();
				mpDialog.show();	
			} catch (Exception ex) {
				MediaPlayerDialog.isShown.set(false);
				Toast.makeText(context, language.FAILED_OPEN_LINK, Toast.LENGTH_LONG).show();
				ex.printStackTrace();
			}			
			break;
		}
		case video:{
			logAdEvent(adItem.tracker.click_tracker_url,"Click Tracker");		
			try {
				Intent vidoeIntent = new Intent(Intent.ACTION_VIEW);   
				vidoeIntent.setDataAndType(Uri.parse(expendedContent.expended_content_url), "video/*");   
				context.startActivity(vidoeIntent);				
			} catch (Exception ex) {
				Toast.makeText(context, language.FAILED_OPEN_LINK, Toast.LENGTH_LONG).show();
				ex.printStackTrace();
			}
			break;
		}
		default:{
			// Any other content type only counts the click.
			logAdEvent(adItem.tracker.click_tracker_url,"Click Tracker");
			break;
		}
		}
        

	}
	
	//----------------- Log on Server ---------------------------
	static void logAdEvent(final String logURL,final String urlType){
		// Only an empty string returns early. Any other value, null included, reaches the thread,
		// where a bad or unreachable URL throws inside the try and is only logged, never reaching
		// the caller.
		if(null!=logURL && logURL.equals("")){
			return;
		}
        // A new thread per event means the caller, which in onAdClick also shows toasts and
        // dialogs, does not wait for the request; the method returns before the hit completes.
        new Thread(){
            public synchronized void run(){
                try {
                	Config.LogDebug("Commons", "Fire on "+urlType+": "+logURL);
                	URL url = new URL(logURL);
                	HttpURLConnection con = (HttpURLConnection) url.openConnection();
                	con.addRequestProperty("HTTP_USER_AGENT", "androidsdk");
                	con.connect();
                	// Opening the input stream is what sends the request and reads the response
                	// status; the body is never read.
                	con.getInputStream();
                	con.disconnect();                					
                	Config.LogDebug("Commons", urlType+" was hit");
                }catch(Exception ex){
                	Config.LogDebug("Commons", "logAdEvent Thread Error");
                	ex.printStackTrace();
                }
            }
        }.start();		
	}

	//===================== Check Permission ==========================
	public static void checkPermission(Context context){
		// Flags are set from what the manifest requests, not from what the user granted. They only
		// go from false to true, so repeated calls never clear one, and each flag still false logs
		// an error. If the package lookup throws, the flags keep their earlier values.
		try{
			PackageInfo pkInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
			// requestedPermissions is null when the manifest asks for nothing, which leaves all
			// four flags false and logs all four errors.
			if(null != pkInfo.requestedPermissions){
				for(String permission_name:pkInfo.requestedPermissions){
					Config.LogDebug("checkPermission->permission", permission_name);
					if(Manifest.permission.INTERNET.equals(permission_name)){
						foundInternet = true;
					}
					if(Manifest.permission.CALL_PHONE.equals(permission_name)){
						foundCallPhone = true;
					}
					if(Manifest.permission.READ_PHONE_STATE.equals(permission_name)){
						foundReadPhoneState = true;
					}
					if(Manifest.permission.ACCESS_WIFI_STATE.equals(permission_name)){
						foundAccessWIFIState = true;
					}
				}
			}
			if(!foundInternet){
				Log.e("ElmeFen->checkMission", "misconfiguration found, missing "+Manifest.permission.INTERNET);
			}
			if(!foundCallPhone){
				Log.e("ElmeFen->checkMission", "misconfiguration found, missing "+Manifest.permission.CALL_PHONE);
			}
			if(!foundReadPhoneState){
				Log.e("ElmeFen->checkMission", "misconfiguration found, missing "+Manifest.permission.READ_PHONE_STATE);
			}
			if(!foundAccessWIFIState){
				Log.e("ElmeFen->checkMission", "misconfiguration found, missing "+Manifest.permission.ACCESS_WIFI_STATE);
			}
		}catch(Exception ex){
			ex.printStackTrace();
			Config.LogDebug("checkPermission", ex.getMessage());
		}
	}
	//====================== Connection getting ===============================
	static HttpURLConnection getConnection(Context context,String httpURL) throws IOException {
		// Returns a connection that is not yet connected, with read and connect timeouts of
		// CONNECTION_TIME_OUT (10000 ms) and a User-Agent header; the caller connects and reads. A
		// malformed URL throws MalformedURLException, an IOException.
		Config.LogDebug("getConnection", "Create Connection Start");
		
		URL url = new URL(httpURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	        conn.setReadTimeout(Config.CONNECTION_TIME_OUT /* milliseconds */);
	        conn.setConnectTimeout(Config.CONNECTION_TIME_OUT /* milliseconds */);
	    		conn.setRequestProperty("User-Agent", "androidsdk");
		Config.LogDebug("getConnection", "Create Connection Completed");
		return conn;
	}

	//============= Image String > Byte > Bitmap Convertion
	static Bitmap getImageBitmap(String imageBitmap){
		// Base64 text becomes bytes, then a bitmap. An empty string decodes to zero bytes and so
		// returns null, and malformed Base64 makes Base64.decode throw IllegalArgumentException.
		return Bytes2Bimap(Base64.decode(imageBitmap, Base64.DEFAULT));
	}
	
    static Bitmap Bytes2Bimap(byte[] b) {  
        // Zero length returns null without calling BitmapFactory. Bytes that are not an image also
        // give null from decodeByteArray, and a null array throws on b.length.
        if (b.length != 0) {  
            return BitmapFactory.decodeByteArray(b, 0, b.length);  
        } else {  
            return null;  
        }  
    }
    
	public static void setOrientationBySID(String SID, int initValue) {
		orientationMap.put(SID, initValue);		
	}

	public static void setOpenedDialogsBySID(String SID, ArrayList<Dialog> initValue) {
		dialogsMap.put(SID, initValue);	
	}
	
	public static boolean containSID(String SID) {
		return orientationMap.containsKey(SID);		
	}
	
	/**
	 * Precondition: containSID(SID) must be true, since a missing key yields null and unboxing it
	 * to int throws NullPointerException.
	 */
	public static int getOrientationBySID(String SID) {
		return orientationMap.get(SID);		
	}
	
	/**
	 * Returns null for an unknown SID.
	 */
	public static ArrayList<Dialog> getOpenedDialogsBySID(String SID) {
		return dialogsMap.get(SID);		
	}
}
