/*
 * Static helper hub for the app. It covers SharedPreferences storage (cached files for
 * process-kill and attachment flags, plus uncached typed get, consume and set access to named or
 * generic files), analytics tracking, a lazily built thread pool and cookie store, connectivity
 * monitoring, screen and image size derivation, the browsed-product history, serialized settings
 * and login files, and a persistent device ID. All state lives in static fields shared by every
 * caller in the process, and most lazy members are built on first use and then reused. Overloads
 * that take no Activity fall back to mainContext cast to Activity, so it must hold an Activity
 * before those are called. Network detection runs in two stages: a connectivity broadcast reports
 * a detected change, and an alarm-driven recheck a few seconds later confirms it and updates the
 * cached availability flag.
 */
package soldelia.price.base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import soldelia.price.app.R;
import soldelia.price.base.comm.CookieManager;
import soldelia.price.base.comm.KeyStore;
import soldelia.price.base.dto.AutoLogin;
import soldelia.price.base.dto.SettingSelections;
import soldelia.price.base.dto.TAdConfig;
import soldelia.price.base.dto.TCategoryGroup;
import soldelia.price.base.dto.TZone;
import soldelia.price.base.service.TForumService;
import soldelia.price.base.service.TPriceService;

public class TUtil {
	
	public static final String DEVICEBASEURL = "http://api.forum.example/api.php";
	public static final int	TOTALRETRIES = 3;
	public static float lastAdConfigRequest;
	
	/**
	 * Cached handle to the preferences file holding the values flagged for killing. It is created
	 * on the first call that passes a non-null Context and reused after that, even when later
	 * calls pass null.
	 */
	private static SharedPreferences killOpeningPreference;
	/**
	 * One editor kept for the life of the process and shared by every set and remove on that file,
	 * so all of those writes go through the same editor instance before each commit.
	 */
	private static SharedPreferences.Editor killOpeningPreferenceEditor;
	/**
	 * Same caching scheme as the kill-flag file, applied to the file that holds the attachment
	 * flag, transaction and attachment-kill flag.
	 */
	private static SharedPreferences WXAttachmentPreference;
	private static SharedPreferences.Editor WXAttachmentPreferenceEditor;
    public static TAdConfig adConfig;
	
	/**
	 * Built once by getIWXAPI. It stays null after a failed creation, so the next call tries
	 * again.
	 */
	private static IWXAPI api = null;
	
	public static String topProductListXMLString;
	
	/**
	 * Selects which of the two log tags printMessage(String) uses.
	 */
	public static boolean isPhone = true;
	/**
	 * Last answer computed by canMakeCall(Activity). It is only updated when that method receives
	 * a non-null Activity.
	 */
	public static boolean canMakeCall = false;
	
	/**
	 * Cache for getRootDirPath. An empty value means the path is not resolved yet, so it is looked
	 * up again on the next call.
	 */
	public static String rootPathStr = "";
	
	/**
	 * Device ID loaded or generated by checkDeviceID. It stays empty until getUUID first runs, and
	 * getUUID also copies it into KeyStore.UUID.
	 */
	public static String UUID = "";
	
	/**
	 * Current analytics session. Null means there is no session, and the logging methods start one
	 * on demand.
	 */
	private static GoogleAnalyticsTracker tracker = null;
	
	/**
	 * Last confirmed connectivity state. It starts as true, so a first "available" broadcast is
	 * confirmed at once, while a first "unavailable" one waits for the delayed recheck.
	 */
	private static boolean isNetworkAvailable = true;
	
	/**
	 * Fallback context for the overloads that take no Context. Most of them cast it to Activity,
	 * so it has to be an Activity.
	 */
	public static Context mainContext;
	public static ArrayList<TZone> mainZones;
	public static ArrayList<TCategoryGroup> mainCategories;
	
	/**
	 * Created on first use by any of the three cookie methods, so every connection passed to them
	 * shares one store.
	 */
	public static CookieManager cm = null;
	public static final long DELAY = 800;
	
	/**
	 * Tri-state cache for isWXProcess. Null means not checked yet; after that, the first answer is
	 * reused whatever pid is passed later.
	 */
	private static Boolean isWXProcess = null;
	
	/**
	 * Caps used by caclulateScreenDimensions. A width above 800 is scaled down to 800; otherwise a
	 * height above 1280 is scaled down to 1280.
	 */
	private static final int galaxyNoteScreenWidth = 800;
	private static final int galaxyNoteScreenHeight = 1280;
	private static final int galaxyS2ScreenWidth = 480;
	
	/**
	 * Derived sizes that caclulateScreenDimensions fills in together. They stay 0 until then, and
	 * the getters treat any value not above zero as not yet measured.
	 */
	private static int measuredScreenWidth,measuredScreenHeight;
	private static int measuredDialogScreenWidth,measuredDialogScreenHeight;
	private static int measuredAdvertisementScreenWidth,measuredAdvertisementScreenHeight;
	private static int measuredOneFifthScreenWidth,measuredOneFifthScreenHeight;
	private static int measuredOneQuarterScreenWidth,measuredOneQuarterScreenHeight;
	private static int measuredOneThirdScreenWidth,measuredOneThirdScreenHeight;
	private static int measuredOneHalfScreenWidth,measuredOneHalfScreenHeight;
	
	/**
	 * Sentinel for an unknown size. Both size caches start at -1, and any value not above zero
	 * makes the next call compute again.
	 */
	private static final int deviceSize = -1;
	/**
	 * Pixel thresholds that double as the returned category sizes. A third of the screen width up
	 * to 100 gives 100, up to 200 gives 200, and above that gives 250.
	 */
	private static final int categorySmallDefaultSize = 100;
	private static final int categoryMediumDefaultSize = 200;
	private static final int categoryLargeDefaultSize = 250;
	
	private static int deviceCategorySize = deviceSize;
	/**
	 * Pairs of a quarter-screen width threshold and the size code written into image URLs. Up to
	 * 60 gives 1, up to 100 gives 2, up to 150 gives 3, and anything larger gives 4.
	 */
	private static final int extraSmallProductImageWidth = 60;
	private static final int extraSmallProductImageSize = 1;
	private static final int smallProductImageWidth = 100;
	private static final int smallProductImageSize = 2;
	private static final int mediumProductImageWidth = 150;
	private static final int mediumProductImageSize = 3;
	private static final int largeProductImageWidth = 200;
	private static final int largeProductImageSize = 4;
	private static int deviceProductSize = deviceSize;
	
	/**
	 * Filled once from the context and reused to build the external cache path on API levels below
	 * 8.
	 */
	private static String packageName = "";
	/**
	 * When true, analytics calls are skipped and logging and stack traces are printed. When false,
	 * analytics runs and nothing is printed.
	 */
	private static boolean isDebug = false;
	public static int topProductCounter = 0;
	
    /**
     * The single wait dialog opened by showWaitDialog. closeWaitDialog dismisses it and clears the
     * reference.
     */
    private static MyProgressDialog _pg;
    
    /**
     * Login state read by getLoginSiteChoice and by the feedback email body. isuwantsLogin picks
     * the forum site, and the name or uid identifies the user when isLogin is true.
     */
    public static boolean isuwantsLogin = false;
    public static boolean isdiscussLogin = true;
    public static boolean isLogin = false;
    public static boolean hasLoggedOut = false;
    public static String loginUsername = "";
    public static String loginUid = "";
    
    /**
     * Viewed product IDs in insertion order, oldest first. addProductHistory rejects duplicates,
     * and readers walk the list from the end so the newest comes first.
     */
    public static ArrayList<String> productHistory = new ArrayList<String>();
    /**
     * Counts IDs removed through the set overload of removeProductHistory.
     * getProductHistory(pageNum) adds it to its start index. This class only ever increments it.
     */
    public static int numDeletedProductHistory = 0;
    /**
     * Set once loadHistoryfromDisk has run, even when no file was found, so an empty list stops
     * triggering disk reads.
     */
    private static boolean productHistoryLoaded = false;
    /**
     * Settings object loaded lazily from disk. Getters and setters create a default one when it is
     * still null.
     */
    private static SettingSelections settingSelections;
    
    public static ExecutorService pool;
    
    /**
     * Custom broadcast actions fired by the confirmation alarms and matched by the two confirming
     * receivers. Each string must be the same in the PendingIntent and in the IntentFilter that
     * uses it.
     */
    private static final String AVAILABLENETWORKFILTERSTRING = "AvailableNetworkBroadcastReceiver";
    private static final String UNAVAILABLENETWORKFILTERSTRING = "UnavailableNetworkBroadcastReceiver";
    private static BroadcastReceiver networkReceiver;
    private static AvailableNetworkBroadcastReceiver availableNetworkReceiver;
    private static UnavailableNetworkBroadcastReceiver unavailableNetworkReceiver;
    /**
     * Alarm intents for the pending recheck in each direction. They are kept so that a new change
     * can cancel a recheck still pending in the other direction.
     */
    private static PendingIntent networkAvailablePendingIntent;
    private static PendingIntent networkUnavailablePendingIntent;
    
    /**
     * The single listener that receives detection and confirmation callbacks. Registering another
     * one replaces it.
     */
    private static NetworkDetectionListener networkDetectionListener;
    /**
     * Callbacks come in two stages. Detected fires as soon as a connectivity broadcast arrives.
     * Confirmed fires once the state is verified, either at once when it matches the cached state
     * or after the delayed recheck. Unconfirmed fires when the recheck finds the opposite of what
     * was detected.
     */
    public static interface NetworkDetectionListener{
    	void onNetworkAvailableDetected();
    	void onNetworkUnavailableDetected();
    	void onNetworkAvailableConfirmed();
    	void onNetworkUnavailableConfirmed();
    	void onNetworkStateUnconfirmed();
    }
    
    /**
     * Returns the cached preferences file, opening it on first use. It returns null only when
     * nothing is cached yet and ctx is null.
     */
    private static SharedPreferences getOpeningToBeKilledSharedPreference(Context ctx){
    	if(killOpeningPreference == null){
    		if(ctx == null){
    			return null;
    		}
    		killOpeningPreference = ctx.getSharedPreferences(IConstant.OPENINGSHAREDPREFERENCE, Context.MODE_PRIVATE);
    	}
    	return killOpeningPreference;
    }
    
    /**
     * Lazily creates and caches one editor for the kill-flag file. It returns null while the file
     * cannot be opened, and callers then skip their write.
     */
    private static SharedPreferences.Editor getOpeningToBeKilledSharedPreferenceEditor(Context ctx){
    	if(killOpeningPreferenceEditor == null){
    		if(getOpeningToBeKilledSharedPreference(ctx) == null){
    			
    		}else{
    			killOpeningPreferenceEditor = TUtil.getOpeningToBeKilledSharedPreference(ctx).edit();
    		}
    	}
    	return killOpeningPreferenceEditor;
    }
    
    /**
     * True only when the stored value equals this process's pid. A missing key reads as -1, which
     * no real process ID equals, and an unopenable store gives false.
     */
    public static boolean isWXOpeningToBeKilled(Context ctx){
    	if(getOpeningToBeKilledSharedPreference(ctx) == null){
    		return false;
    	}else{
    		return (getOpeningToBeKilledSharedPreference(ctx).getInt(IConstant.WXOPENINGSHAREDPREFERENCEKEY, -1)) == android.os.Process.myPid();
    	}
    }
    
    /**
     * Stores the given value, which isWXOpeningToBeKilled later compares against the current pid,
     * and commits synchronously.
     */
    public static void setIsWXOpeningToBeKilled(Context ctx,int isWXOpeningProcessToBeKilled){
    	if(getOpeningToBeKilledSharedPreferenceEditor(ctx) != null){
    		getOpeningToBeKilledSharedPreferenceEditor(ctx).putInt(IConstant.WXOPENINGSHAREDPREFERENCEKEY, isWXOpeningProcessToBeKilled);
    		getOpeningToBeKilledSharedPreferenceEditor(ctx).commit();
    	}
    }
    
    public static void removeIsWXOpeningToBeKilled(Context ctx){
    	if(getOpeningToBeKilledSharedPreferenceEditor(ctx) != null){
    		getOpeningToBeKilledSharedPreferenceEditor(ctx).remove(IConstant.WXOPENINGSHAREDPREFERENCEKEY);
    		getOpeningToBeKilledSharedPreferenceEditor(ctx).commit();
    	}
    }
    
    /**
     * Same pid comparison as the WX check, made against the GCM key of the same file.
     */
    public static boolean isGCMOpeningToBeKilled(Context ctx){
    	if(getOpeningToBeKilledSharedPreference(ctx) == null){
    		return false;
    	}else{
    		return (getOpeningToBeKilledSharedPreference(ctx).getInt(IConstant.GCMOPENINGSHAREDPREFERENCEKEY, -1)) == android.os.Process.myPid();
    	}
    }
    
    public static void setIsGCMOpeningToBeKilled(Context ctx,int isGCMOpeningProcessToBeKilled){
    	if(getOpeningToBeKilledSharedPreferenceEditor(ctx) != null){
    		getOpeningToBeKilledSharedPreferenceEditor(ctx).putInt(IConstant.GCMOPENINGSHAREDPREFERENCEKEY, isGCMOpeningProcessToBeKilled);
    		getOpeningToBeKilledSharedPreferenceEditor(ctx).commit();
    	}
    }
    
    public static void removeIsGCMOpeningToBeKilled(Context ctx){
    	if(getOpeningToBeKilledSharedPreferenceEditor(ctx) != null){
    		getOpeningToBeKilledSharedPreferenceEditor(ctx).remove(IConstant.GCMOPENINGSHAREDPREFERENCEKEY);
    		getOpeningToBeKilledSharedPreferenceEditor(ctx).commit();
    	}
    }
    
    /**
     * True when the stored value is positive. A missing key reads as -1, and 0 also counts as
     * absent. Unlike the pid checks, this test does not compare against the current process.
     */
    public static boolean isOpeningExist(Context ctx){
    	if((getOpeningToBeKilledSharedPreference(ctx)) == null){
    		return false;
    	}else{
    		return (getOpeningToBeKilledSharedPreference(ctx).getInt(IConstant.OPENINGSHAREDPREFERENCEKEY, -1)) > 0;
    	}
    }
    
    public static void setIsOpeningToBeKilled(Context ctx,int isOpeningProcessToBeKilled){
    	if(getOpeningToBeKilledSharedPreferenceEditor(ctx) != null){
    		getOpeningToBeKilledSharedPreferenceEditor(ctx).putInt(IConstant.OPENINGSHAREDPREFERENCEKEY, isOpeningProcessToBeKilled);
    		getOpeningToBeKilledSharedPreferenceEditor(ctx).commit();
    	}
    }
    
    public static void removeIsOpeningToBeKilled(Context ctx){
    	if(getOpeningToBeKilledSharedPreferenceEditor(ctx) != null){
    		getOpeningToBeKilledSharedPreferenceEditor(ctx).remove(IConstant.OPENINGSHAREDPREFERENCEKEY);
    		getOpeningToBeKilledSharedPreferenceEditor(ctx).commit();
    	}
    }
    
    /**
     * Gives exactly the same answer as isOpeningExist.
     */
    public static boolean isOpeningExistFromGCMCheck(Context ctx){
    	return isOpeningExist(ctx);
    }
    
    /**
     * Caches the attachment preferences file on first use with a non-null Context, mirroring the
     * kill-flag file.
     */
    private static SharedPreferences getWXAttachmentSharedPreference(Context ctx){
    	if(WXAttachmentPreference == null){
    		if(ctx == null){
    			return null;
    		}
    		WXAttachmentPreference = ctx.getSharedPreferences(IConstant.WXSHAREDPREFERENCE, Context.MODE_PRIVATE);
    	}
    	return WXAttachmentPreference;
    }
    
    /**
     * Lazily creates one shared editor for the attachment file. It returns null while the file
     * cannot be opened.
     */
    private static SharedPreferences.Editor getWXAttachmentSharedPreferenceEditor(Context ctx){
    	if(WXAttachmentPreferenceEditor == null){
    		if(getWXAttachmentSharedPreference(ctx) == null){
    			
    		}else{
    			WXAttachmentPreferenceEditor = TUtil.getWXAttachmentSharedPreference(ctx).edit();
    		}
    	}
    	return WXAttachmentPreferenceEditor;
    }
    
    /**
     * Reads the attachment flag. It returns false both when the key is missing and when the file
     * cannot be opened.
     */
    public static boolean isWXAttachment(Context ctx){
    	return (getWXAttachmentSharedPreference(ctx) != null)?(getWXAttachmentSharedPreference(ctx).getBoolean(IConstant.WXSHAREDPREFERENCEISATTACHMENTKEY, false)):false;
    }
    
    public static void setIsWXAttachment(Context ctx,boolean isWXAttachment){
    	if(getWXAttachmentSharedPreferenceEditor(ctx) != null){
    		getWXAttachmentSharedPreferenceEditor(ctx).putBoolean(IConstant.WXSHAREDPREFERENCEISATTACHMENTKEY, isWXAttachment);
    		getWXAttachmentSharedPreferenceEditor(ctx).commit();
    	}
    }
    
    public static void removeIsWXAttachment(Context ctx){
    	if(getWXAttachmentSharedPreferenceEditor(ctx) != null){
    		getWXAttachmentSharedPreferenceEditor(ctx).remove(IConstant.WXSHAREDPREFERENCEISATTACHMENTKEY);
    		getWXAttachmentSharedPreferenceEditor(ctx).commit();
    	}
    }
    
    /**
     * A missing key and a missing file both give an empty string, so callers cannot tell the two
     * apart.
     */
    public static String getWXTransaction(Context ctx){
    	return (getWXAttachmentSharedPreference(ctx) != null)?(getWXAttachmentSharedPreference(ctx).getString(IConstant.WXSHAREPREFERENCETRANSACTIONKEY, "")):"";
    }
    
    public static void setWXTransaction(Context ctx,String WXTransaction){
    	if(getWXAttachmentSharedPreferenceEditor(ctx) != null){
    		getWXAttachmentSharedPreferenceEditor(ctx).putString(IConstant.WXSHAREPREFERENCETRANSACTIONKEY, WXTransaction);
    		getWXAttachmentSharedPreferenceEditor(ctx).commit();
    	}
    }
    
    public static void removeWXTransaction(Context ctx){
    	if(getWXAttachmentSharedPreferenceEditor(ctx) != null){
    		getWXAttachmentSharedPreferenceEditor(ctx).remove(IConstant.WXSHAREPREFERENCETRANSACTIONKEY);
    		getWXAttachmentSharedPreferenceEditor(ctx).commit();
    	}
    }
    
    /**
     * Reads the attachment-kill flag, defaulting to false when the key or the file is missing.
     */
    public static boolean isAttachmentKill(Context ctx){
    	return (getWXAttachmentSharedPreference(ctx) != null)?(getWXAttachmentSharedPreference(ctx).getBoolean(IConstant.WXSHAREPREFERENCEISATTACHMENTKILLKEY, false)):false;
    }
    
    public static void setIsAttachmentKill(Context ctx,boolean isAttachmentKill){
    	if(getWXAttachmentSharedPreferenceEditor(ctx) != null){
    		getWXAttachmentSharedPreferenceEditor(ctx).putBoolean(IConstant.WXSHAREPREFERENCEISATTACHMENTKILLKEY, isAttachmentKill);
    		getWXAttachmentSharedPreferenceEditor(ctx).commit();
    	}
    }
    
    public static void removeIsAttachmentKill(Context ctx){
    	if(getWXAttachmentSharedPreferenceEditor(ctx) != null){
    		getWXAttachmentSharedPreferenceEditor(ctx).remove(IConstant.WXSHAREPREFERENCEISATTACHMENTKILLKEY);
    		getWXAttachmentSharedPreferenceEditor(ctx).commit();
    	}
    }
    
    /**
     * Opens a fresh handle on each call, with no caching. A non-empty keyprefix selects the file
     * with that name, while null or empty selects the generic file. For example, keyprefix null
     * with key k reads k from the generic file.
     */
    private static SharedPreferences getPriceSharedPreference(Context ctx,String keyprefix){
    	if(ctx == null){
			return null;
		}
    	return ctx.getSharedPreferences((Null2Str(keyprefix).length() > 0)?keyprefix:IConstant.PRICEGENERICPREFERENCE, Context.MODE_PRIVATE);
    }
    
    private static SharedPreferences.Editor getPriceSharedPreferenceEditor(Context ctx,String keyprefix){
    	/**
    	 * Note: Please store the editor for use immediately or don't store the editor
    	 * */
		return (getPriceSharedPreference(ctx,keyprefix) == null)?null:getPriceSharedPreference(ctx,keyprefix).edit();
    }
    
    /**
     * Overloads that omit keyprefix read the generic file. Overloads that omit a default use
     * false, 0 or the empty string.
     */
    public static boolean getPriceBoolean(Context ctx,String key){
    	return getPriceBoolean(ctx,null,key,false);
    }
    
    public static boolean getPriceBoolean(Context ctx,String key,boolean defaultBoolean){
    	return getPriceBoolean(ctx,null,key,defaultBoolean);
    }
    
    public static boolean getPriceBoolean(Context ctx,String keyprefix,String key){
    	return getPriceBoolean(ctx,keyprefix,key,false);
    }
    
    /**
     * The file is opened twice, once for the null test and once for the read. With a null ctx the
     * default is returned.
     */
    public static boolean getPriceBoolean(Context ctx,String keyprefix,String key,boolean defaultBoolean){
    	return (getPriceSharedPreference(ctx,keyprefix) != null)?getPriceSharedPreference(ctx,keyprefix).getBoolean(key, defaultBoolean):defaultBoolean;
    }
    
    public static float getPriceFloat(Context ctx,String key){
    	return getPriceFloat(ctx,null,key,0);
    }
    
    public static float getPriceFloat(Context ctx,String key,float defaultFloat){
    	return getPriceFloat(ctx,null,key,defaultFloat);
    }
    
    public static float getPriceFloat(Context ctx,String keyprefix,String key){
    	return getPriceFloat(ctx,keyprefix,key,0);
    }
    
    public static float getPriceFloat(Context ctx,String keyprefix,String key,float defaultFloat){
    	return (getPriceSharedPreference(ctx,keyprefix) != null)?getPriceSharedPreference(ctx,keyprefix).getFloat(key, defaultFloat):defaultFloat;
    }
    
    public static int getPriceInt(Context ctx,String key){
    	return getPriceInt(ctx,null,key,0);
    }
    
    public static int getPriceInt(Context ctx,String key,int defaultInt){
    	return getPriceInt(ctx,null,key,defaultInt);
    }
    
    public static int getPriceInt(Context ctx,String keyprefix,String key){
    	return getPriceInt(ctx,keyprefix,key,0);
    }
    
    public static int getPriceInt(Context ctx,String keyprefix,String key,int defaultInt){
    	return (getPriceSharedPreference(ctx,keyprefix) != null)?getPriceSharedPreference(ctx,keyprefix).getInt(key, defaultInt):defaultInt;
    }
    
    public static long getPriceLong(Context ctx,String key){
    	return getPriceLong(ctx,null,key,0);
    }
    
    public static long getPriceLong(Context ctx,String key,long defaultLong){
    	return getPriceLong(ctx,null,key,defaultLong);
    }
    
    public static long getPriceLong(Context ctx,String keyprefix,String key){
    	return getPriceLong(ctx,keyprefix,key,0);
    }
    
    public static long getPriceLong(Context ctx,String keyprefix,String key,long defaultLong){
    	return (getPriceSharedPreference(ctx,keyprefix) != null)?getPriceSharedPreference(ctx,keyprefix).getLong(key, defaultLong):defaultLong;
    }
    
    public static String getPriceString(Context ctx,String key){
    	return getPriceString(ctx,null,key,"");
    }
    
    public static String getPriceString(Context ctx,String keyprefix,String key){
    	return getPriceString(ctx,keyprefix,key,"");
    }
    
    public static String getPriceString(Context ctx,String keyprefix,String key,String defaultString){
    	return (getPriceSharedPreference(ctx,keyprefix) != null)?getPriceSharedPreference(ctx,keyprefix).getString(key, defaultString):defaultString;
    }
    
    /**
     * Deserializes the JSON stored by setPriceClass. An absent key reads as an empty string, which
     * Gson turns into null rather than an object, so callers must handle null.
     */
    public static Object getPriceClass(Context ctx,String key,@SuppressWarnings("rawtypes") Class classofT){
    	return (new Gson()).fromJson(getPriceString(ctx,null,key,""), classofT);
    }
    
    public static Object getPriceClass(Context ctx,String keyprefix,String key,@SuppressWarnings("rawtypes") Class classofT){
    	return (new Gson()).fromJson(getPriceString(ctx,keyprefix,key,""), classofT);
    }
    
    public static boolean consumePriceBoolean(Context ctx,String key){
    	return consumePriceBoolean(ctx,null,key,false);
    }
    
    public static boolean consumePriceBoolean(Context ctx,String key,boolean defaultBoolean){
    	return consumePriceBoolean(ctx,null,key,defaultBoolean);
    }
    
    public static boolean consumePriceBoolean(Context ctx,String keyprefix,String key){
    	return consumePriceBoolean(ctx,keyprefix,key,false);
    }
    
    /**
     * Read-once access: it returns the stored value, or the default, and then removes the key with
     * a synchronous commit. For example, after setPriceBoolean(ctx, k, true), the first consume
     * returns true and the next returns false.
     */
    public static boolean consumePriceBoolean(Context ctx,String keyprefix,String key,boolean defaultBoolean){
    	SharedPreferences preference = getPriceSharedPreference(ctx,keyprefix);
    	if(preference != null){
    		boolean tmp = preference.getBoolean(key, defaultBoolean);
    		SharedPreferences.Editor editor = preference.edit();
    		if(editor != null){
    			editor.remove(key);
    			editor.commit();
    		}
    		return tmp;
    	}
    	return defaultBoolean;
    }
    
    public static float consumePriceFloat(Context ctx,String key){
    	return consumePriceFloat(ctx,null,key,0);
    }
    
    public static float consumePriceFloat(Context ctx,String key,float defaultFloat){
    	return consumePriceFloat(ctx,null,key,defaultFloat);
    }
    
    public static float consumePriceFloat(Context ctx,String keyprefix,String key){
    	return consumePriceFloat(ctx,keyprefix,key,0);
    }
    
    /**
     * Same read-then-remove pattern as the boolean version. A null ctx returns the default and
     * writes nothing.
     */
    public static float consumePriceFloat(Context ctx,String keyprefix,String key,float defaultFloat){
    	SharedPreferences preference = getPriceSharedPreference(ctx,keyprefix);
    	if(preference != null){
    		float tmp = preference.getFloat(key, defaultFloat);
    		SharedPreferences.Editor editor = preference.edit();
    		if(editor != null){
    			editor.remove(key);
    			editor.commit();
    		}
    		return tmp;
    	}
    	return defaultFloat;
    }
    
    public static int consumePriceInt(Context ctx,String key){
    	return consumePriceInt(ctx,null,key,0);
    }
    
    public static int consumePriceInt(Context ctx,String key,int defaultInt){
    	return consumePriceInt(ctx,null,key,defaultInt);
    }
    
    public static int consumePriceInt(Context ctx,String keyprefix,String key){
    	return consumePriceInt(ctx,keyprefix,key,0);
    }
    
    /**
     * Same read-then-remove pattern, for int values.
     */
    public static int consumePriceInt(Context ctx,String keyprefix,String key,int defaultInt){
    	SharedPreferences preference = getPriceSharedPreference(ctx,keyprefix);
    	if(preference != null){
    		int tmp = preference.getInt(key, defaultInt);
    		SharedPreferences.Editor editor = preference.edit();
    		if(editor != null){
    			editor.remove(key);
    			editor.commit();
    		}
    		return tmp;
    	}
    	return defaultInt;
    }
    
    public static long consumePriceLong(Context ctx,String key){
    	return consumePriceLong(ctx,null,key,0);
    }
    
    public static long consumePriceLong(Context ctx,String key,long defaultLong){
    	return consumePriceLong(ctx,null,key,defaultLong);
    }
    
    public static long consumePriceLong(Context ctx,String keyprefix,String key){
    	return consumePriceLong(ctx,keyprefix,key,0);
    }
    
    public static long consumePriceLong(Context ctx,String keyprefix,String key,long defaultLong){
    	SharedPreferences preference = getPriceSharedPreference(ctx,keyprefix);
    	if(preference != null){
    		long tmp = preference.getLong(key, defaultLong);
    		SharedPreferences.Editor editor = preference.edit();
    		if(editor != null){
    			editor.remove(key);
    			editor.commit();
    		}
    		return tmp;
    	}
    	return defaultLong;
    }
    
    public static String consumePriceString(Context ctx,String key){
    	return consumePriceString(ctx,null,key,"");
    }
    
    public static String consumePriceString(Context ctx,String keyprefix,String key){
    	return consumePriceString(ctx,keyprefix,key,"");
    }
    
    /**
     * Read-once string access. Once the key is consumed, later calls get defaultString, which is
     * the empty string in the shorter overloads.
     */
    public static String consumePriceString(Context ctx,String keyprefix,String key,String defaultString){
    	SharedPreferences preference = getPriceSharedPreference(ctx,keyprefix);
    	if(preference != null){
    		String tmp = preference.getString(key, defaultString);
    		SharedPreferences.Editor editor = preference.edit();
    		if(editor != null){
    			editor.remove(key);
    			editor.commit();
    		}
    		return tmp;
    	}
    	return defaultString;
    }
    
    public static void setPriceBoolean(Context ctx,String key,boolean value){
    	setPriceBoolean(ctx,null,key,value);
    }
    
    /**
     * Takes a fresh editor and commits right away, so each setter is a single synchronous write. A
     * null ctx makes the call do nothing.
     */
    public static void setPriceBoolean(Context ctx,String keyprefix,String key,boolean value){
    	SharedPreferences.Editor editor = getPriceSharedPreferenceEditor(ctx,keyprefix);
    	if(editor != null){
			editor.putBoolean(key, value);
			editor.commit();
		}
    }
    
    public static void setPriceFloat(Context ctx,String key,float value){
    	setPriceFloat(ctx,null,key,value);
    }
    
    public static void setPriceFloat(Context ctx,String keyprefix,String key,float value){
    	SharedPreferences.Editor editor = getPriceSharedPreferenceEditor(ctx,keyprefix);
    	if(editor != null){
			editor.putFloat(key, value);
			editor.commit();
		}
    }
    
    public static void setPriceInt(Context ctx,String key,int value){
    	setPriceInt(ctx,null,key,value);
    }
    
    public static void setPriceInt(Context ctx,String keyprefix,String key,int value){
    	SharedPreferences.Editor editor = getPriceSharedPreferenceEditor(ctx,keyprefix);
    	if(editor != null){
			editor.putInt(key, value);
			editor.commit();
		}
    }
    
    public static void setPriceLong(Context ctx,String key,long value){
    	setPriceLong(ctx,null,key,value);
    }
    
    public static void setPriceLong(Context ctx,String keyprefix,String key,long value){
    	SharedPreferences.Editor editor = getPriceSharedPreferenceEditor(ctx,keyprefix);
    	if(editor != null){
			editor.putLong(key, value);
			editor.commit();
		}
    }
    
    public static void setPriceString(Context ctx,String key,String value){
    	setPriceString(ctx,null,key,value);
    }
    
    public static void setPriceString(Context ctx,String keyprefix,String key,String value){
    	SharedPreferences.Editor editor = getPriceSharedPreferenceEditor(ctx,keyprefix);
    	if(editor != null){
			editor.putString(key, value);
			editor.commit();
		}
    }
    
    public static void setPriceClass(Context ctx,String key,Object value){
    	setPriceClass(ctx,null,key,value);
    }
    
    /**
     * Stores the value as Gson JSON text under the key. It should be read back with getPriceClass
     * and the same class.
     */
    public static void setPriceClass(Context ctx,String keyprefix,String key,Object value){
    	SharedPreferences.Editor editor = getPriceSharedPreferenceEditor(ctx,keyprefix);
    	if(editor != null){
			editor.putString(key, (new Gson()).toJson(value));
			editor.commit();
		}
    }
    
    public static void removePrice(Context ctx,String key){
    	removePrice(ctx,null,key);
    }
    
    /**
     * Removes the key from the chosen file and commits at once. A null ctx does nothing.
     */
    public static void removePrice(Context ctx,String keyprefix,String key){
    	SharedPreferences.Editor editor = getPriceSharedPreferenceEditor(ctx,keyprefix);
    	if(editor != null){
			editor.remove(key);
			editor.commit();
		}
    }
    
    /**
     * Builds the IWXAPI once and registers the app with it. Exceptions and errors during creation
     * are logged and leave api null, so later calls try again. Registration happens only after a
     * successful creation.
     */
    public static IWXAPI getIWXAPI(Context ctx){
    	if(api == null){
    		try{
    			api = WXAPIFactory.createWXAPI(ctx, "YOUR_WX_APP_ID", false);
    		}catch(Exception e){
    			TUtil.printException(e);
    			api = null;
    		}catch(Error e){
    			TUtil.printError(e);
    			api = null;
    		}
    		if(api != null){
    			api.registerApp("YOUR_WX_APP_ID");
    		}
    	}
    	return api;
    }
	
	/**
	 * Starts a tracker session and dispatches queued hits; the whole method is skipped in debug
	 * mode. A null father falls back to mainContext, and when that is also null any existing
	 * session is stopped instead. Any failure stops the session, so tracker goes back to null.
	 */
	public static void startNewGoogleAnalytic(Context father){
		if(!isDebug){
			if(father == null){
    			if(mainContext == null){
    				stopGoogleAnalytic();
    				return;
    			}else{
    				father = mainContext;
    			}
    		}
    		try{
    			tracker = GoogleAnalyticsTracker.getInstance();
            	tracker.startNewSession(IConstant.GOOGLE_ANALYTCIS_ID, father);
            	tracker.setDebug(isDebug);
            	tracker.dispatch();
    		}catch(Exception e){
    			TUtil.printException(e);
    			stopGoogleAnalytic();
    		}catch(Error e){
    			TUtil.printError(e);
    			stopGoogleAnalytic();
    		}
		}
    }
	
	/**
	 * Stops and drops the session. tracker is nulled even when stopSession throws, so the next
	 * logging call starts a fresh session.
	 */
	public static void stopGoogleAnalytic(){
		if(tracker != null){
			try{
    			tracker.stopSession();
    		}catch(Exception e){
    			TUtil.printException(e);
    		}catch(Error e){
    			TUtil.printError(e);
    		}
			tracker = null;
		}
	}
    
	/**
	 * Logs a page view at the path "/" + page, first starting a session if none exists. If
	 * starting fails it only prints a message. For example, page home is tracked as /home.
	 */
	public static void googleStatLogging(Context father,String page){
		if(!isDebug){
			if(tracker == null){
	    		startNewGoogleAnalytic(father);
	    	}
	    	if(tracker != null){
	    		try{
	    			tracker.trackPageView("/" + page);
	    			tracker.dispatch();
	    		}catch(Exception e){
	    			TUtil.printException(e);
	    		}catch(Error e){
	    			TUtil.printError(e);
	    		}
	    	}else{
	    		TUtil.printMessage("Tracker is null, stat log fail");
	    	}
		}
	}
	
	/**
	 * Uses the category app and, through the next overload, an empty label.
	 */
	public static void googleStatEvent(Context father,String action){
		googleStatEvent(father,"app",action);
	}
	
	public static void googleStatEvent(Context father,String category,String action){
		googleStatEvent(father,category,action,"");
	}
	
	/**
	 * Sends one event with value 1 and dispatches it immediately. It does nothing in debug mode
	 * and only prints a message when no session could be started.
	 */
	public static void googleStatEvent(Context father,String category,String action,String label){
		if(!isDebug){
			if(tracker == null){
	    		startNewGoogleAnalytic(father);
	    	}
	    	if(tracker != null){
	    		try{
	    			tracker.trackEvent(category, // Category
			                action, // Action
			                label, // Label
			                1); // Value
	    			tracker.dispatch();
	    		}catch(Exception e){
	    			TUtil.printException(e);
	    		}catch(Error e){
	    			TUtil.printError(e);
	    		}
	    	}else{
	    		TUtil.printMessage("Tracker is null, stat event log fail");
	    	}
		}
	}
	
	/**
	 * Runs the task on a lazily created cached pool, which reuses idle threads and adds new ones
	 * as needed.
	 */
	public static void threadPoolExecute(Runnable runnable){
		if(pool == null){
			pool = Executors.newCachedThreadPool();
		}
		pool.execute(runnable);
	}
	
	public static void setCookiesInCookieManager(HttpURLConnection httpConn) throws IOException{
		if(cm == null){
			cm = new CookieManager();
		}
		cm.setCookies(httpConn);
	}
	
	public static void storeCookiesInCookieManager(HttpURLConnection httpConn) throws IOException{
		if(cm == null){
			cm = new CookieManager();
		}
		cm.storeCookies(httpConn);
	}
	
	/**
	 * Clears the shared cookie store, creating it first if needed.
	 */
	public static void clearCookiesInCookieManager(){
		if(cm == null){
			cm = new CookieManager();
		}
		cm.clearStore();
	}
	
	/**
	 * Replaces any previous listener, so only one listener is notified at a time.
	 */
	private static void registerNetworkDetectionListener(NetworkDetectionListener listener){
		networkDetectionListener = listener;
	}
	
	public static void unregisterNetworkDetectionListener(){
		networkDetectionListener = null;
	}
	
	/**
	 * Registers three receivers on ctx: the system connectivity broadcast and the two custom
	 * actions fired by the confirmation alarms. The receiver objects are reused across calls, and
	 * the listener is set last. The same ctx must be passed to unregisterNetworkDetection later.
	 */
	public static void registerNetworkDetection(Context ctx,NetworkDetectionListener listener){
		ctx.registerReceiver(getNetworkReceiver(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
		if(availableNetworkReceiver == null){
			availableNetworkReceiver = new AvailableNetworkBroadcastReceiver();
		}
		ctx.registerReceiver(availableNetworkReceiver, new IntentFilter(AVAILABLENETWORKFILTERSTRING));
		if(unavailableNetworkReceiver == null){
			unavailableNetworkReceiver = new UnavailableNetworkBroadcastReceiver();
		}
		ctx.registerReceiver(unavailableNetworkReceiver, new IntentFilter(UNAVAILABLENETWORKFILTERSTRING));
		registerNetworkDetectionListener(listener);
	}
	
	/**
	 * Unregisters the three receivers from ctx and drops the listener. Alarms that are already
	 * scheduled are left in place.
	 */
	public static void unregisterNetworkDetection(Context ctx){
		ctx.unregisterReceiver(networkReceiver);
		ctx.unregisterReceiver(availableNetworkReceiver);
		ctx.unregisterReceiver(unavailableNetworkReceiver);
		unregisterNetworkDetectionListener();
	}
	
	/**
	 * Drops the receiver objects so that the next registerNetworkDetection builds new ones. Call
	 * this after unregisterNetworkDetection, because unregistering needs the same instances.
	 */
	public static void clearRegisteredNetworkDetectionReceivers(){
		networkReceiver = null;
		availableNetworkReceiver = null;
		unavailableNetworkReceiver = null;
	}
	
	/**
	 * Lazily builds the connectivity receiver. A missing ConnectivityManager, no active network,
	 * or an active but unconnected network all count as unavailable. Each path reports the
	 * detected state to the listener first and then asks for confirmation.
	 */
	private static BroadcastReceiver getNetworkReceiver(){
		if(networkReceiver == null){
			networkReceiver = new BroadcastReceiver(){

				@Override
				public void onReceive(Context context, Intent intent) {
					ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
					if(cm == null || cm.getActiveNetworkInfo() == null){
						printMessage("NetworkDetectionActivity", "Network Unavailable Detected");
						if(networkDetectionListener != null){
							networkDetectionListener.onNetworkUnavailableDetected();
						}
						if(confirmUnavailableNetwork(context)){
							
						}
					}else{
						// The active network exists here. It may still be connecting, and that
						// case falls through to the unavailable branch below.
						boolean isNetworkConnected = cm.getActiveNetworkInfo().isConnected();
						printMessage("NetworkDetectionActivity", "Network Available = " + isNetworkConnected);
						if(isNetworkConnected){
							if(networkDetectionListener != null){
								networkDetectionListener.onNetworkAvailableDetected();
							}
							if(confirmAvailableNetwork(context)){
								
							}
						}else{
							if(networkDetectionListener != null){
								networkDetectionListener.onNetworkUnavailableDetected();
							}
							if(confirmUnavailableNetwork(context)){
								
							}
						}
					}
				}
				
			};
		}
		return networkReceiver;
	}
	
	/**
	 * @return <code>true</code> if a delayed confirmation has been scheduled, <code>false</code> if confirmed immediately
	 * */
	private static boolean confirmAvailableNetwork(Context ctx){
		boolean result = true;
		// If the cached state already says available, no recheck is needed and the listener is
		// told at once.
		if(isNetworkAvailable){
			if(networkDetectionListener != null){
				networkDetectionListener.onNetworkAvailableConfirmed();
			}
			result = false;
		}else{
			// Otherwise a recheck is scheduled on the wall clock 3 seconds ahead. RTC alarms do
			// not wake the device, so while it sleeps the recheck fires once it wakes.
			AlarmManager am = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
			if(networkAvailablePendingIntent == null){
				// Request code 1 keeps this intent distinct from the unavailable one, which uses
				// code 2. It is created once and then reused.
				networkAvailablePendingIntent = PendingIntent.getBroadcast(ctx, 1, new Intent(AVAILABLENETWORKFILTERSTRING), PendingIntent.FLAG_CANCEL_CURRENT);
			}
			// Any pending confirmation in either direction is cancelled, so only the most recent
			// change gets confirmed.
			am.cancel(networkAvailablePendingIntent);
			if(networkUnavailablePendingIntent != null){
				am.cancel(networkUnavailablePendingIntent);
			}
			// Example: a change at time T is confirmed no earlier than T+3000 ms. Another change
			// before then cancels this alarm and schedules its own.
			am.set(AlarmManager.RTC, System.currentTimeMillis() + 3000, networkAvailablePendingIntent);
		}
		return result;
	}
	
	/**
	 * @return <code>true</code> if a delayed confirmation has been scheduled, <code>false</code> if confirmed immediately
	 * */
	private static boolean confirmUnavailableNetwork(Context ctx){
		boolean result = true;
		// Mirror of confirmAvailableNetwork with a 5-second delay, so a loss of network has to
		// last longer than a regain before it is confirmed.
		if(!isNetworkAvailable){
			if(networkDetectionListener != null){
				networkDetectionListener.onNetworkUnavailableConfirmed();
			}
			result = false;
		}else{
			AlarmManager am = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
			if(networkUnavailablePendingIntent == null){
				networkUnavailablePendingIntent = PendingIntent.getBroadcast(ctx, 2, new Intent(UNAVAILABLENETWORKFILTERSTRING), PendingIntent.FLAG_CANCEL_CURRENT);
			}
			// Cancelling the pending "available" recheck means that a quick drop after a reconnect
			// is judged only by this newer recheck.
			if(networkAvailablePendingIntent != null){
				am.cancel(networkAvailablePendingIntent);
			}
			am.cancel(networkUnavailablePendingIntent);
			am.set(AlarmManager.RTC, System.currentTimeMillis() + 5000, networkUnavailablePendingIntent);
		}
		return result;
	}
	
	/**
	 * Cancels both pending rechecks and forgets their intents, so the next confirmation builds
	 * fresh ones.
	 */
	private static void cancelNetworkConfirmation(Context ctx){
		AlarmManager am = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
		if(am != null){
			if(networkAvailablePendingIntent != null){
				am.cancel(networkAvailablePendingIntent);
				networkAvailablePendingIntent = null;
			}
			if(networkUnavailablePendingIntent != null){
				am.cancel(networkUnavailablePendingIntent);
				networkUnavailablePendingIntent = null;
			}
		}
	}
    
    /**
     * Runs when the 3-second recheck fires. If the network is connected by then, the change is
     * confirmed and the cached flag is set to true. Otherwise the listener hears that the state is
     * unconfirmed, and the flag keeps its old value.
     */
    private static class AvailableNetworkBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			printMessage("NetworkDetectionActivity", "Network Available BroadcastReceiver Entered.");
			ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if((cm.getActiveNetworkInfo() == null) || !(cm.getActiveNetworkInfo().isConnected())){
				printMessage("NetworkDetectionActivity", "Network Change Unconfirmed");
				if(networkDetectionListener != null){
					networkDetectionListener.onNetworkStateUnconfirmed();
				}
			}else{
				printMessage("NetworkDetectionActivity", "Network Available Confirmed");
				if(networkDetectionListener != null){
					networkDetectionListener.onNetworkAvailableConfirmed();
				}
				isNetworkAvailable = true;
			}
		}
    	
    }
    
    /**
     * Runs when the 5-second recheck fires. If there is still no connected network, the loss is
     * confirmed and the cached flag is set to false. Otherwise the listener hears that the state
     * is unconfirmed.
     */
    private static class UnavailableNetworkBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			printMessage("NetworkDetectionActivity", "Network Unavailable BroadcastReceiver Entered.");
			ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if((cm.getActiveNetworkInfo() == null) || !(cm.getActiveNetworkInfo().isConnected())){
				printMessage("NetworkDetectionActivity", "Network Unavailable Confirmed");
				if(networkDetectionListener != null){
					networkDetectionListener.onNetworkUnavailableConfirmed();
				}
				isNetworkAvailable = false;
			}else{
				printMessage("NetworkDetectionActivity", "Network Change Unconfirmed");
				if(networkDetectionListener != null){
					networkDetectionListener.onNetworkStateUnconfirmed();
				}
			}
		}
    	
    }
	
	/**
	 * Decides once per process whether pid belongs to a running app process whose name contains
	 * wxprice in any letter case. The first answer is cached and returned for any later pid. A
	 * null father returns false without caching, so the check can run again later.
	 */
	public static boolean isWXProcess(Context father,int pid){
		if(isWXProcess == null){
			if(father == null){
	    		return false;
	    	}
			if(((ActivityManager)father.getSystemService(Context.ACTIVITY_SERVICE)) != null){
				List<ActivityManager.RunningAppProcessInfo> runningProcess = ((ActivityManager)father.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
				if(runningProcess != null){
					for(ActivityManager.RunningAppProcessInfo tmpRunningProcessItem:runningProcess){
						if(tmpRunningProcessItem != null){
							if((tmpRunningProcessItem.pid == pid) && (Null2Str(tmpRunningProcessItem.processName).toLowerCase().contains("WXPrice".toLowerCase()))){
								return (isWXProcess = true);
							}
						}
					}
				}
			}
			isWXProcess = false;
		}
		return isWXProcess;
	}
	
	/**
	 * Both checks combine the stored attachment flag with the process test. A matching process is
	 * a detail process when the flag is false and an attachment process when it is true.
	 */
	public static boolean isWXDetailProcess(Context father,int pid){
		return !isWXAttachment(father) && isWXProcess(father,pid);
	}
	
	public static boolean isWXAttachmentProcess(Context father,int pid){
		return isWXAttachment(father) && isWXProcess(father,pid);
	}
	
	/**
	 * Loads or creates the device ID on first use, then publishes it to KeyStore.UUID on every
	 * call.
	 */
	public static String getUUID(Context ctx){
		if(UUID == null || UUID.length() <= 0){
			checkDeviceID(ctx);
		}
		KeyStore.UUID = UUID;
		return UUID;
	}
	
	/**
	 * Uses mainContext, which must be an Activity or the cast throws ClassCastException.
	 */
	public static boolean canMakeCall(){
		return canMakeCall((Activity)mainContext);
	}
	
	/**
	 * A call is possible only with a telephony service, a ready SIM and a known network type. The
	 * answer is also stored in the canMakeCall field. With a null father the method returns false
	 * and leaves the field unchanged.
	 */
	public static boolean canMakeCall(Activity father){
		if(father != null){
			final TelephonyManager tm = (TelephonyManager) father.getSystemService(Context.TELEPHONY_SERVICE);
			if(tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_UNKNOWN){
		    	canMakeCall = false;
		    }else{
		    	canMakeCall = true;
		    	return true;
		    }
		}
	    return false;
	}
	
	/**
	 * Normalizes the raw display size and derives every cached size from it. A width over 800 is
	 * scaled to 800, keeping the aspect ratio; otherwise a height over 1280 is scaled to 1280.
	 * Example: 1080x1920 becomes 800x1422 (1920*800/1080 with integer division). The width check
	 * wins here, and the height is then left above 1280.
	 */
	public static void caclulateScreenDimensions(Activity father,int width,int height){
		if(width > galaxyNoteScreenWidth){
			measuredScreenWidth = galaxyNoteScreenWidth;
			measuredScreenHeight = height * galaxyNoteScreenWidth / width;
		}else{
			if(height > galaxyNoteScreenHeight){
				measuredScreenWidth = width * galaxyNoteScreenHeight / height;
				measuredScreenHeight = galaxyNoteScreenHeight;
			}else{
				measuredScreenWidth = width;
				measuredScreenHeight = height;
			}
		}
		
		// Dialogs take 78% of each side, truncated. For example, 800x1422 gives 624x1109.
		measuredDialogScreenWidth = (int) (measuredScreenWidth * 0.78);
		measuredDialogScreenHeight = (int) (measuredScreenHeight * 0.78);
		
		// With an Activity, the ad slot is 320x50 dp converted to pixels and rounded, so density
		// 2.0 gives 640x100. Without one, the slot is the full width wide and one sixth of the
		// width high.
		if(father != null){
			measuredAdvertisementScreenWidth = (int) (320 * father.getResources().getDisplayMetrics().density + 0.5f);
			measuredAdvertisementScreenHeight = (int) (50 * father.getResources().getDisplayMetrics().density + 0.5f);
		}else{
			measuredAdvertisementScreenWidth = measuredScreenWidth;
			measuredAdvertisementScreenHeight = measuredScreenWidth / 6;
		}
		
		// Integer fractions of the normalized size. An 800 width gives 160, 200, 266 and 400.
		measuredOneFifthScreenWidth = measuredScreenWidth / 5;
		measuredOneFifthScreenHeight = measuredScreenHeight / 5;
		
		measuredOneQuarterScreenWidth = measuredScreenWidth / 4;
		measuredOneQuarterScreenHeight = measuredScreenHeight / 4;
		
		measuredOneThirdScreenWidth = measuredScreenWidth / 3;
		measuredOneThirdScreenHeight = measuredScreenHeight / 3;
		
		measuredOneHalfScreenWidth = measuredScreenWidth / 2;
		measuredOneHalfScreenHeight = measuredScreenHeight / 2;
	}
	
	/**
	 * Each getter measures lazily. While its value is not positive and an Activity is given, it
	 * reads the default display and recomputes all sizes at once. A measurement failure is logged
	 * and the old value, possibly 0, is returned. Without an Activity the getter returns whatever
	 * is cached.
	 */
	public static int getMeasuredScreenWidth(Activity father){
		if(measuredScreenWidth <= 0 && father != null){
			try{
				Display display = father.getWindowManager().getDefaultDisplay();
				caclulateScreenDimensions(father,display.getWidth(),display.getHeight());
			}catch(Exception e){
				TUtil.printException(e);
			}
		}
		return measuredScreenWidth;
	}
	
	/**
	 * Same lazy measurement as the width getter. Whichever getter runs first fills in every size.
	 */
	public static int getMeasuredScreenHeight(Activity father){
		if(measuredScreenHeight <= 0 && father != null){
			try{
				Display display = father.getWindowManager().getDefaultDisplay();
				caclulateScreenDimensions(father,display.getWidth(),display.getHeight());
			}catch(Exception e){
				TUtil.printException(e);
			}
		}
		return measuredScreenHeight;
	}
	
	/**
	 * Returns 78% of the normalized width, measuring first when nothing is cached yet.
	 */
	public static int getMeasuredDialogScreenWidth(Activity father){
		if(measuredDialogScreenWidth <= 0 && father != null){
			try{
				Display display = father.getWindowManager().getDefaultDisplay();
				caclulateScreenDimensions(father,display.getWidth(),display.getHeight());
			}catch(Exception e){
				TUtil.printException(e);
			}
		}
		return measuredDialogScreenWidth;
	}
	
	public static int getMeasuredDialogScreenHeight(Activity father){
		if(measuredDialogScreenHeight <= 0 && father != null){
			try{
				Display display = father.getWindowManager().getDefaultDisplay();
				caclulateScreenDimensions(father,display.getWidth(),display.getHeight());
			}catch(Exception e){
				TUtil.printException(e);
			}
		}
		return measuredDialogScreenHeight;
	}
	
	/**
	 * The ad width depends on the Activity passed at the first measurement. A later call with
	 * another Activity reuses the cached value.
	 */
	public static int getMeasuredAdvertisementScreenWidth(Activity father){
		if(measuredAdvertisementScreenWidth <= 0 && father != null){
			try{
				Display display = father.getWindowManager().getDefaultDisplay();
				caclulateScreenDimensions(father,display.getWidth(),display.getHeight());
			}catch(Exception e){
				TUtil.printException(e);
			}
		}
		return measuredAdvertisementScreenWidth;
	}
	
	public static int getMeasuredAdvertisementScreenHeight(Activity father){
		if(measuredAdvertisementScreenHeight <= 0 && father != null){
			try{
				Display display = father.getWindowManager().getDefaultDisplay();
				caclulateScreenDimensions(father,display.getWidth(),display.getHeight());
			}catch(Exception e){
				TUtil.printException(e);
			}
		}
		return measuredAdvertisementScreenHeight;
	}
	
	public static int getMeasuredOneFifthScreenWidth(Activity father){
		if(measuredOneFifthScreenWidth <= 0 && father != null){
			try{
				Display display = father.getWindowManager().getDefaultDisplay();
				caclulateScreenDimensions(father,display.getWidth(),display.getHeight());
			}catch(Exception e){
				TUtil.printException(e);
			}
		}
		return measuredOneFifthScreenWidth;
	}
	
	public static int getMeasuredOneFifthScreenHeight(Activity father){
		if(measuredOneFifthScreenHeight <= 0 && father != null){
			try{
				Display display = father.getWindowManager().getDefaultDisplay();
				caclulateScreenDimensions(father,display.getWidth(),display.getHeight());
			}catch(Exception e){
				TUtil.printException(e);
			}
		}
		return measuredOneFifthScreenHeight;
	}
	
	/**
	 * The quarter width computed here also drives the default product image size and URL
	 * rewriting.
	 */
	public static int getMeasuredOneQuarterScreenWidth(Activity father){
		if(measuredOneQuarterScreenWidth <= 0 && father != null){
			try{
				Display display = father.getWindowManager().getDefaultDisplay();
				caclulateScreenDimensions(father,display.getWidth(),display.getHeight());
			}catch(Exception e){
				TUtil.printException(e);
			}
		}
		return measuredOneQuarterScreenWidth;
	}
	
	public static int getMeasuredOneQuarterScreenHeight(Activity father){
		if(measuredOneQuarterScreenHeight <= 0 && father != null){
			try{
				Display display = father.getWindowManager().getDefaultDisplay();
				caclulateScreenDimensions(father,display.getWidth(),display.getHeight());
			}catch(Exception e){
				TUtil.printException(e);
			}
		}
		return measuredOneQuarterScreenHeight;
	}
	
	/**
	 * The third width computed here is what getDeviceCategorySize compares against its thresholds.
	 */
	public static int getMeasuredOneThirdScreenWidth(Activity father){
		if(measuredOneThirdScreenWidth <= 0 && father != null){
			try{
				Display display = father.getWindowManager().getDefaultDisplay();
				caclulateScreenDimensions(father,display.getWidth(),display.getHeight());
			}catch(Exception e){
				TUtil.printException(e);
			}
		}
		return measuredOneThirdScreenWidth;
	}
	
	public static int getMeasuredOneThirdScreenHeight(Activity father){
		if(measuredOneThirdScreenHeight <= 0 && father != null){
			try{
				Display display = father.getWindowManager().getDefaultDisplay();
				caclulateScreenDimensions(father,display.getWidth(),display.getHeight());
			}catch(Exception e){
				TUtil.printException(e);
			}
		}
		return measuredOneThirdScreenHeight;
	}
	
	public static int getMeasuredOneHalfScreenWidth(Activity father){
		if(measuredOneHalfScreenWidth <= 0 && father != null){
			try{
				Display display = father.getWindowManager().getDefaultDisplay();
				caclulateScreenDimensions(father,display.getWidth(),display.getHeight());
			}catch(Exception e){
				TUtil.printException(e);
			}
		}
		return measuredOneHalfScreenWidth;
	}
	
	public static int getMeasuredOneHalfScreenHeight(Activity father){
		if(measuredOneHalfScreenHeight <= 0 && father != null){
			try{
				Display display = father.getWindowManager().getDefaultDisplay();
				caclulateScreenDimensions(father,display.getWidth(),display.getHeight());
			}catch(Exception e){
				TUtil.printException(e);
			}
		}
		return measuredOneHalfScreenHeight;
	}
	
	/**
	 * Fixed category sizes, independent of the device.
	 */
	public static int getSmallCategorySize(){
		return categorySmallDefaultSize;
	}
	
	public static int getMediumCategorySize(){
		return categoryMediumDefaultSize;
	}
	
	public static int getLargeCategorySize(){
		return categoryLargeDefaultSize;
	}
	
	/**
	 * Chooses a category size from one third of the normalized width and caches the first positive
	 * result. For example, an 800 width gives 266, which is above 200, so 250; a 480 width gives
	 * 160, so 200. If the screen has not been measured yet, the third is 0, which picks 100 and
	 * caches it.
	 */
	public static int getDeviceCategorySize(){
		if(deviceCategorySize <= 0){
			if(measuredOneThirdScreenWidth < 0){
				deviceCategorySize = deviceSize;
			}else{
				if(measuredOneThirdScreenWidth <= categorySmallDefaultSize){
					deviceCategorySize = categorySmallDefaultSize;
				}else if(measuredOneThirdScreenWidth <= categoryMediumDefaultSize){
					deviceCategorySize = categoryMediumDefaultSize;
				}else{
					deviceCategorySize = categoryLargeDefaultSize;
				}
			}
		}
		return deviceCategorySize;
	}
	
	/**
	 * Fixed size codes, returned whatever the device is.
	 */
	public static int getExtraSmallProductImageSize(){
		return extraSmallProductImageSize;
	}
	
	public static int getSmallProductImageSize(){
		return smallProductImageSize;
	}
	
	public static int getMediumProductImageSize(){
		return mediumProductImageSize;
	}
	
	public static int getLargeProductImageSize(){
		return largeProductImageSize;
	}
	
	/**
	 * Uses a quarter of the normalized width. Call this after the screen has been measured,
	 * because an unmeasured width of 0 picks code 1 and that code is then cached.
	 */
	public static int getDeviceProductSize(Activity father){
		return getDeviceProductSize(father,measuredOneQuarterScreenWidth);
	}
	
	/**
	 * The first positive result is cached, so later calls ignore deviceResolutionWidth. For
	 * example, a 480 width gives a quarter of 120, which is above 100 and at most 150, so code 3;
	 * an 800 width gives 200, so code 4. Only a negative width leaves the cache at -1, so a later
	 * call computes it again.
	 */
	public static int getDeviceProductSize(Activity father,int deviceResolutionWidth){
		if(deviceProductSize <= 0){
			if(deviceResolutionWidth < 0){
				deviceProductSize = deviceSize;
			}else{
				if(deviceResolutionWidth <= extraSmallProductImageWidth){
					deviceProductSize = extraSmallProductImageSize;
				}else if(deviceResolutionWidth <= smallProductImageWidth){
					deviceProductSize = smallProductImageSize;
				}else if(deviceResolutionWidth <= mediumProductImageWidth){
					deviceProductSize = mediumProductImageSize;
				}else{
					deviceProductSize = largeProductImageSize;
				}
			}
		}
		return deviceProductSize;
	}
	
	public static String parseToOptimalProductImageUrl(Activity father,String productImageUrl){
		return parseToOptimalProductImageUrl(father,productImageUrl,measuredOneQuarterScreenWidth);
	}
	
	/**
	 * Replaces the single character just before the last dot with the device size code. For
	 * example, a URL ending p_2.jpg with code 4 ends in p_4.jpg. Null or empty URLs, URLs with no
	 * dot, and URLs whose only dot is at index 0 are returned unchanged.
	 */
	public static String parseToOptimalProductImageUrl(Activity father,String productImageUrl,int deviceResolutionWidth){
		int imageSizeInsertionPoint = -1;
		if(productImageUrl != null && productImageUrl.length() > 0){
			imageSizeInsertionPoint = productImageUrl.lastIndexOf(".");
		}
		if(imageSizeInsertionPoint > 0){
			try{
				productImageUrl = productImageUrl.substring(0, (imageSizeInsertionPoint - 1)) + getDeviceProductSize(father,deviceResolutionWidth) + productImageUrl.substring(imageSizeInsertionPoint);
			}catch(Exception e){
				printException(e);
			}
		}
		return productImageUrl;
	}
	
	/**
	 * Shows a modal information dialog. A null message falls back to the network-problem text. The
	 * OK handler is empty because an AlertDialog closes itself when a button is pressed. father
	 * must be non-null and able to host a window.
	 */
	public static void showMessage(Context father,String str){
		String s = (str == null)? father.getString(R.string.networkproblem) : str;
		AlertDialog ab = new AlertDialog.Builder(father).create();
		ab.setIcon(R.drawable.logo_price_small);
		ab.setTitle(father.getString(R.string.INFORMATION));
		ab.setMessage(s);
		ab.setButton(DialogInterface.BUTTON_POSITIVE, father.getString(R.string.DialogOK), new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
			
		});
		// The animation style is set on the window before show, so it applies to the opening
		// transition.
		ab.getWindow().getAttributes().windowAnimations = R.style.GrowFromMiddleDialogAnimation;
		ab.show();
	}
	
	/**
	 * Whitespace-only strings count as empty because the value is trimmed first. null gives false.
	 */
	public static boolean isNotNullAndisNotEmpty(String test) {

		boolean retFlag = false;

		if (isNotNull(test)) {

			if (isNotEmpty(test.trim())) {

				retFlag = true;
			}
		}

		return retFlag;
	}
	
	public static String getRootDirPath(){
		return getRootDirPath(mainContext);
	}
	
	/**
	 * Resolves the cache directory once and caches it. It uses external storage when mounted: the
	 * app's external cache dir on API 8 and later, or a path built from the package name before
	 * that. Otherwise it uses the internal cache dir. A null father or a missing external cache
	 * dir returns the empty string without caching a result, so the lookup is retried.
	 */
	public static String getRootDirPath(Context father){
		if(rootPathStr == null || rootPathStr.length() <= 0){
			if(father == null){
				rootPathStr = "";
			}else{
				if(Environment.getExternalStorageState().equalsIgnoreCase(android.os.Environment.MEDIA_MOUNTED)){
					File _root;
					if(Build.VERSION.SDK_INT >= 8){
						_root = father.getExternalCacheDir();
						if(_root == null){
							return "";
						}else{
							if(!_root.exists()){
								_root.mkdirs();
							}
						}
					}else{
						// Package name cached for reuse when this pre-API-8 path is built.
						if(packageName == null || packageName.length() <= 0){
							packageName = father.getPackageName();
						}
						_root = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + packageName + "/cache");
						if(_root == null){
							return "";
						}else{
							if(!_root.exists() || !_root.isDirectory()){
								_root.mkdirs();
							}
						}
					}
					rootPathStr = _root.getAbsolutePath();
				}else{
					// If the canonical path cannot be resolved, the failure is logged and the
					// cache stays empty.
					try{
						rootPathStr = father.getCacheDir().getCanonicalPath();
					}catch(Exception e){
						TUtil.printException(e);
					}
				}
			}
		}
		return rootPathStr;
	}
	
	/**
	 * Returns a directory on external storage, creating it if needed. It returns the empty string
	 * when father is null, when storage is not mounted, or when any step throws.
	 */
	public static String getConfirmationReceiptStoragePath(Activity father){
		if(father == null){
			return "";
		}
		String tmp = null;
		try{
			if(Environment.getExternalStorageState().equalsIgnoreCase(android.os.Environment.MEDIA_MOUNTED)){
				File _root = new File(Environment.getExternalStorageDirectory() + "/Android/data/shop.example");
				if(_root == null){
					return "";
				}else{
					if(!_root.exists() || !_root.isDirectory()){
						_root.mkdirs();
					}
				}
				tmp = _root.getAbsolutePath();
			}
		}catch(Exception e){
			printException(e);
		}
		if(tmp == null){
			tmp = "";
		}
		printMessage("getStoragePath = " + tmp);
		return tmp;
	}
	
	public static boolean isNull(String test) {
		return (test == null);
	}

	public static boolean isNotNull(String test) {
		return (!isNull(test));
	}
	
	public static String getCurrentDate(){
		return (new Date()).toString();
	}
	
	/**
	 * Expects non-null input; a null argument throws NullPointerException.
	 */
	public static boolean isEmpty(String test) {
		return (test.length() == 0);
	}

	public static boolean isNotEmpty(String test) {
		return (!isEmpty(test));
	}
	
	/**
	 * Turns null into an empty string, so callers can call length() without their own null check.
	 */
	public static String Null2Str(String test) {
		return (isNull(test)) ? "" : test;
	}
	
	/**
	 * Switching debug on also suppresses every analytics call, because those methods check the
	 * same flag.
	 */
	public static void turnOnDebug(){
    	isDebug = true;
    }
	
	public static void turnOffDebug(){
		isDebug = false;
	}
	
	public static boolean isDebugging(){
		return isDebug;
	}
	
	/**
	 * Logs at info level only in debug mode, with a tag that depends on isPhone. A null message is
	 * logged as empty.
	 */
	public static void printMessage(String str){
		if(isDebugging()){
			Log.i((isPhone)?"shop.example":"shop.example (tablet)",Null2Str(str));
		}
	}
	
	public static void printMessage(String tag,String str){
		if(isDebugging()){
			Log.i(tag,Null2Str(str));
		}
	}
	
	/**
	 * Prints the stack trace only in debug mode. A null argument is ignored.
	 */
	public static void printError(Error e){
		if(isDebug && e != null){
			e.printStackTrace();
		}
	}
	
	public static void printException(Exception e){
		if(isDebug && e != null){
			e.printStackTrace();
		}
	}
	
	public static void printThrowable(Throwable e){
		if(isDebug && e != null){
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows a cancelable wait dialog unless one is already showing, so repeated calls do not stack
	 * dialogs.
	 */
	public static void showWaitDialog(Context father) {
		if(_pg == null || !_pg.isShowing()){
			_pg = MyProgressDialog.show(father, "", "");
			_pg.setCancelable(true);
			
		}
    }
	
	/**
	 * Dismisses and forgets the dialog. A dialog the user already cancelled stays referenced until
	 * the next showWaitDialog replaces it.
	 */
	public static void closeWaitDialog() {
        if(_pg != null && _pg.isShowing()) {
        	_pg.dismiss();
        	_pg = null;
        }
	}
	
	/**
	 * Picks the forum site from isuwantsLogin. When it is false, the DISCUSS site is used.
	 */
	public static String getLoginSiteChoice(){
		return (isuwantsLogin)?TForumService.UWANTS:TForumService.DISCUSS;
	}
	
	/**
	 * The overloads without an Activity in the history and settings code use mainContext cast to
	 * Activity.
	 */
	public static boolean addProductHistory(String productID) {
		return addProductHistory((Activity)mainContext,productID);
	}
	
	/**
	 * Adds productID at the end if it is not already present and returns whether it was added. A
	 * repeated ID keeps its original place instead of moving to newest.
	 */
	public static boolean addProductHistory(Activity father,String productID){
		boolean retval = false;
		// An empty in-memory list triggers a disk load only until one has been tried, file or
		// not.
		if(productHistory == null || (productHistory.size() <= 0 && !productHistoryLoaded)){
			loadHistoryfromDisk(father);
		}
		if((productHistory != null) && (!productHistory.contains(productID))){
			productHistory.add(productID);
			retval = true;
		}
		return retval;
	}
	
	public static boolean removeProductHistory(String productID){
		return removeProductHistory((Activity)mainContext,productID);
	}
	
	/**
	 * Removes one occurrence and reports whether the ID was present. Unlike the set overload, it
	 * does not touch numDeletedProductHistory.
	 */
	public static boolean removeProductHistory(Activity father,String productID){
		if(productHistory == null || (productHistory.size() <= 0 && !productHistoryLoaded)){
			loadHistoryfromDisk(father);
		}
		return (productHistory != null && productHistory.contains(productID))?productHistory.remove(productID):false;
	}
	
	public static boolean removeProductHistory(Set<String> productIDs){
		return removeProductHistory((Activity)mainContext,productIDs);
	}
	
	/**
	 * Removes each given ID and counts each successful removal in numDeletedProductHistory for
	 * paging. It returns true if anything was removed, and also true when the history is already
	 * empty.
	 */
	public static boolean removeProductHistory(Activity father,Set<String> productIDs){
		if(productHistory == null || (productHistory.size() <= 0 && !productHistoryLoaded)){
			loadHistoryfromDisk(father);
		}
		boolean result = false;
		if(productHistory != null){
			if(productHistory.size() <= 0){
				return true;
			}
			for(String pid:productIDs){
				if(productHistory.remove(pid)){
					result = true;
					numDeletedProductHistory++;
				}
			}
		}
		return result;
	}
	
	public static boolean removeAllProductHistory(){
		return removeAllProductHistory((Activity)mainContext);
	}
	
	/**
	 * Clears the in-memory list only; the file on disk changes only when savedHistory2Disk runs.
	 */
	public static boolean removeAllProductHistory(Activity father){
		if(productHistory == null || (productHistory.size() <= 0 && !productHistoryLoaded)){
			loadHistoryfromDisk(father);
		}
		if(productHistory != null){
			productHistory.clear();
			return true;
		}else{
			return false;
		}
	}
	
	public static boolean isProductHistoryEmpty(){
		return isProductHistoryEmpty((Activity)mainContext);
	}
	
	/**
	 * After the load attempt the list is never null, because loadHistoryfromDisk creates it.
	 */
	public static boolean isProductHistoryEmpty(Activity father){
		if(productHistory == null || (productHistory.size() <= 0 && !productHistoryLoaded)){
			loadHistoryfromDisk(father);
		} 
		return productHistory.size() == 0;
	}
	
	public static int getProductHistorySize() {
		return getProductHistorySize((Activity)mainContext);
	}
	
	public static int getProductHistorySize(Activity father){
		if(productHistory == null || (productHistory.size() <= 0 && !productHistoryLoaded)){
			loadHistoryfromDisk(father);
		}
		return (productHistory == null)?0:productHistory.size();
	}
	
	public static String getProductHistory(){
		return getProductHistory((Activity)mainContext);
	}
	
	/**
	 * Builds a comma-terminated list with the newest first, so [a,b,c] gives "c,b,a,". An empty
	 * history gives the empty string.
	 */
	public static String getProductHistory(Activity father){
		if(productHistory == null || (productHistory.size() <= 0 && !productHistoryLoaded)){
			loadHistoryfromDisk(father);
		}
		StringBuilder sb = new StringBuilder();
		if(productHistory != null){
			//Newest product history item first
			for(int index = (productHistory.size() - 1);index >= 0;index --){
				sb.append(productHistory.get(index));
				sb.append(",");
			}
		}
		return sb.toString();
	}
	
	public static String getProductHistory(int pageNum){
		return getProductHistory((Activity)mainContext,pageNum);
	}
	
	/**
	 * Returns pages of 15 IDs, newest first, with pageNum counting from 1; values below 1 act as
	 * 1. Example with 40 IDs and no deletions: page 1 covers indexes 39 down to 25, page 2 covers
	 * 24 to 10, and page 3 covers 9 to 0.
	 */
	public static String getProductHistory(Activity father,int pageNum){
		if(productHistory == null || (productHistory.size() <= 0 && !productHistoryLoaded)){
			loadHistoryfromDisk(father);
		}
		if(productHistory == null || productHistory.size() <= 0){
			return "";
		}
		pageNum--;
		if(pageNum < 0){
			pageNum = 0;
		}
		// numDeletedProductHistory moves the start forward to account for IDs already removed. For
		// example, with 37 IDs left after 3 deletions, page 2 starts at 37-16+3 = 24 instead of
		// 21. The start is then clamped to the list's range.
		int startIndex = (productHistory.size() - ((pageNum * 15) + 1) + numDeletedProductHistory);
		if(startIndex >= productHistory.size()){
			startIndex = (productHistory.size() - 1);
		}
		if(startIndex < 0){
			startIndex = 0;
		}
		// endIndex is exclusive, and -1 lets the loop reach index 0.
		int endIndex = (startIndex - 15);
		if(endIndex < -1){
			endIndex = -1;
		}
		StringBuilder sb = new StringBuilder();
		for(int index = startIndex;index > endIndex;index --){
			sb.append(productHistory.get(index));
			sb.append(",");
		}
		return sb.toString();
	}
	
	public static void savedHistory2Disk(){
		savedHistory2Disk((Activity)mainContext);
	}
	
	/**
	 * Writes the whole list as one serialized object to a fixed file name in the cache directory.
	 * If there is no list, an empty one is created first.
	 */
	public static void savedHistory2Disk(Activity father){
		String fileName = getRootDirPath(father) + File.separator + "pricehist.ser";
		if(productHistory == null){
			productHistory = new ArrayList<String>();
		}
		saveHistory2Disk(productHistory,fileName);
		printMessage("Save Product History (" + productHistory.size() +") To Disk to FileName : " + fileName);
	}
	
	public static void loadHistoryfromDisk(){
		loadHistoryfromDisk((Activity)mainContext);
	}
	
	/**
	 * Marks the history as loaded even when the file is missing or unreadable. A non-empty file
	 * replaces the in-memory list. An empty or unreadable one leaves the list as it is, so IDs
	 * already added in memory are kept.
	 */
	public static void loadHistoryfromDisk(Activity father){
		if(productHistory == null){
			productHistory = new ArrayList<String>();
		}
		String fileName = getRootDirPath(father) + File.separator + "pricehist.ser";
		List<String> tmpList = loadHistoryfromDisk(fileName);
		productHistoryLoaded = true;
		if(tmpList != null){
			if(tmpList.size() == 0){
				printMessage("No products are loaded into");
			}else{
				productHistory.clear();
				productHistory.addAll(tmpList);
				printMessage("Load Product History (" + productHistory.size() +") from Disk to FileName : " + fileName);
			}
		}else{
			printMessage("No products are loaded into");
		}
	}
	
	/**
	 * Serialization failures are logged and otherwise ignored; the caller is not told.
	 */
	public static void saveHistory2Disk(List<String> history,String filename){
		try{
			ObjectOutputStream _os = new ObjectOutputStream(new FileOutputStream(filename));
			_os.writeObject(history);
			_os.flush();
			_os.close();
		}catch(Exception e){
			printException(e);
		}
	}
	
	@SuppressWarnings("unchecked")
	public static List<String> loadHistoryfromDisk(String filename){
		List<String> history = null;
		try{
			ObjectInputStream _ois = createObjectInputStream(new FileInputStream(filename), ArrayList.class, String.class);
			history = (List<String>) _ois.readObject();
			_ois.close();
		}catch(Exception e){
			printException(e);
		}
		return history;
	}
	
	/**
	 * Wraps the stream so that resolving any class whose name is not in allowedClasses throws
	 * InvalidClassException and stops the read. Each loader in this class passes the classes it
	 * expects to find.
	 */
	private static ObjectInputStream createObjectInputStream(InputStream in, final Class<?>... allowedClasses) throws IOException{
		return new ObjectInputStream(in){
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException{
				for(Class<?> allowed:allowedClasses){
					if(allowed.getName().equals(desc.getName())){
						return super.resolveClass(desc);
					}
				}
				throw new InvalidClassException(desc.getName(), "Unexpected class in stream");
			}
		};
	}
	
	public static void loadSettingSelections(){
		loadSettingSelections((Activity)mainContext);
	}
	
	/**
	 * Reads the settings object and falls back to defaults on any failure. It then deletes the
	 * saved login and contact files for features that are turned off. settingSelections is
	 * assigned before those checks, so getSettingSelectionAutoLogin does not call back into this
	 * method.
	 */
	public static void loadSettingSelections(Activity father){
		try{
			FileInputStream fis = new FileInputStream(getRootDirPath(father) + "settingSelection");
			ObjectInputStream ois = createObjectInputStream(fis, SettingSelections.class, String.class);
			settingSelections = (SettingSelections) ois.readObject();
			ois.close();
			fis.close();
			printMessage("TUtil AutoLogin loadSettingSelections");
		}catch (Exception e) {
			printException(e);
		}
		if(settingSelections == null){
			settingSelections = new SettingSelections();
		}
		if(!getSettingSelectionAutoLogin()){
			clearAutoLoginSerializedData(father);
		}
		if(!getSettingSelectionPurchaseOrderContactSaved()){
			clearPurchaseOrderContactSavedSerializedData(father);
		}
	}
	
	public static void saveSettingSelections(){
		saveSettingSelections((Activity)mainContext);
	}
	
	/**
	 * Writes the current settings object. Errors are logged and nothing else happens.
	 */
	public static void saveSettingSelections(Activity father){
		printMessage("TUtil AutoLogin saveSettingSelections");
		try{
			FileOutputStream fos = new FileOutputStream(getRootDirPath(father) + "settingSelection");
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(settingSelections);
			oos.close();
			fos.close();
		}catch (Exception e) {
			printException(e);
		}
	}
	
	public static void clearAutoLoginSerializedData(){
		clearAutoLoginSerializedData((Activity)mainContext);
	}
	
	/**
	 * Deletes the auto-login file in the private files directory. A missing file is not an error.
	 */
	public static void clearAutoLoginSerializedData(Activity father){
		try{
			File file = new File(father.getFilesDir(), "autoLogin");
			if(file != null && file.exists()){
				file.delete();
				printMessage("TUtil AutoLogin clearAutoLoginSerializedData");
			}
		}catch (Exception e) {
			printException(e);
		}
	}
	
	/**
	 * Writes the account the auto-login uses to the "autoLogin" file in the app's private files.
	 */
	public static void saveAutoLoginSerializedData(Activity father, AutoLogin autoLogin){
		try{
			FileOutputStream fos = new FileOutputStream(new File(father.getFilesDir(), "autoLogin"));
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(autoLogin);
			oos.close();
			fos.close();
		}catch (Exception e) {
			printException(e);
		}
	}
	
	/**
	 * The saved auto-login account, or null when none is saved or it cannot be read.
	 */
	public static AutoLogin loadAutoLoginSerializedData(Activity father){
		try{
			FileInputStream fis = new FileInputStream(new File(father.getFilesDir(), "autoLogin"));
			// Only AutoLogin and String classes may be resolved. Anything else makes the read
			// fail, and null is returned.
			ObjectInputStream ois = createObjectInputStream(fis, AutoLogin.class, String.class);
			AutoLogin autoLogin = (AutoLogin) ois.readObject();
			ois.close();
			fis.close();
			return autoLogin;
		}catch (Exception e) {
			printException(e);
			return null;
		}
	}
	
	public static void clearPurchaseOrderContactSavedSerializedData(){
		clearPurchaseOrderContactSavedSerializedData((Activity)mainContext);
	}
	
	/**
	 * Deletes the saved purchase-order contact file found at the cache directory path.
	 */
	public static void clearPurchaseOrderContactSavedSerializedData(Activity father){
		try{
			File file = new File(getRootDirPath(father) + "purchaseOrderContact");
			if(file != null && file.exists()){
				file.delete();
			}
		}catch (Exception e) {
			printException(e);
		}
	}
	
	public static boolean getSettingSelectionAutoLogin(){
		return getSettingSelectionAutoLogin((Activity)mainContext);
	}
	
	/**
	 * Loads the settings from disk on first use. The second null check is a fallback in case
	 * loading left nothing.
	 */
	public static boolean getSettingSelectionAutoLogin(Activity father){
		printMessage("TUtil AutoLogin getSettingSelectionAutoLogin");
		if(settingSelections == null){
			loadSettingSelections(father);
		}
		if(settingSelections == null){
			settingSelections = new SettingSelections();
		}
		return settingSelections.isAutoLogin();
	}
	
	public static void setSettingSelectionAutoLogin(boolean isAutoLogin){
		setSettingSelectionAutoLogin((Activity)mainContext,isAutoLogin);
	}
	
	/**
	 * Turning auto-login off also deletes the saved login file. The setting is persisted either
	 * way.
	 */
	public static void setSettingSelectionAutoLogin(Activity father,boolean isAutoLogin){
		printMessage("TUtil AutoLogin setSettingSelectionAutoLogin " + isAutoLogin);
		if(settingSelections == null){
			settingSelections = new SettingSelections();
		}
		settingSelections.setAutoLogin(isAutoLogin);
		if(!isAutoLogin){
			clearAutoLoginSerializedData(father);
		}
		saveSettingSelections(father);
	}
	
	/**
	 * Unlike the auto-login getter, this one never reads from disk. With nothing loaded, it
	 * answers from fresh defaults.
	 */
	public static boolean getSettingSelectionPurchaseOrderContactSaved(){
		if(settingSelections == null){
			settingSelections = new SettingSelections();
		}
		return settingSelections.isPurchaseOrderContactSaved();
	}
	
	public static void setSettingSelectionPurchaseOrderContactSaved(boolean isPurchaseOrderContactSaved){
		setSettingSelectionPurchaseOrderContactSaved((Activity)mainContext,isPurchaseOrderContactSaved);
	}
	
	/**
	 * Turning this off deletes the saved contact file. The setting is persisted either way.
	 */
	public static void setSettingSelectionPurchaseOrderContactSaved(Activity father,boolean isPurchaseOrderContactSaved){
		if(settingSelections == null){
			settingSelections = new SettingSelections();
		}
		settingSelections.setPurchaseOrderContactSaved(isPurchaseOrderContactSaved);
		if(!isPurchaseOrderContactSaved){
			clearPurchaseOrderContactSavedSerializedData(father);
		}
		saveSettingSelections(father);
	}
	
	/**
	 * Connected means an active network exists and reports itself connected. The result is logged
	 * in debug mode.
	 */
	public static boolean IsConnectedToInternet(Activity ctx){
		if(ctx == null){
			return false;
		}
		ConnectivityManager ConnectionInfo = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ConnectionInfo.getActiveNetworkInfo();
        boolean result = (info != null) ? info.isConnected() : false;
        printMessage("Network Status", new Boolean(result).toString());
        return result;
	}
	
	/**
	 * Checks only the Wi-Fi network's state, whether or not it is the active network.
	 */
	public static boolean IsWifiConnectedToInternet(Activity ctx){
		if(ctx == null){
			return false;
		}
		ConnectivityManager ConnectionInfo = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State mobile = ConnectionInfo.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (mobile == NetworkInfo.State.CONNECTED)
        {
        	return true;
        }
        return false;
	}
	
	/**
	 * Checks only the mobile network's state, whether or not it is the active network.
	 */
	public static boolean IsMobileConnectedToInternet(Activity ctx){
		if(ctx == null){
			return false;
		}
		ConnectivityManager ConnectionInfo = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State mobile = ConnectionInfo.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        if (mobile == NetworkInfo.State.CONNECTED)
        {
        	return true;
        }
        return false;
	}
	
	/**
	 * Each list item fades in over 150 ms while sliding down from one item-height above over 300
	 * ms. The 0.5 delay starts each child half the animation's duration after the previous one.
	 */
	public static LayoutAnimationController getListLayoutAnimation(){
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(150);
		set.addAnimation(animation);

		animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(300);
		set.addAnimation(animation);

		LayoutAnimationController controller =
			new LayoutAnimationController(set, 0.5f);
		return controller;
	}
	
	/**
	 * Starts an email send with a fixed recipient and a subject ending in the app version. The
	 * body gets the app version, the OS release, the capitalized manufacturer plus model, and the
	 * user. The user is shown as the username if non-empty, else the uid, followed by the login
	 * site type; when not logged in, the anonymous label is used.
	 */
	public static void sendUserFeedBack(Activity fatherActivity){
		Intent gmail = new Intent(Intent.ACTION_SEND);   
		gmail.setType("plain/text"); 
		gmail.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@vendor.example"});  
		gmail.putExtra(Intent.EXTRA_SUBJECT, fatherActivity.getString(R.string.feedbackEmailSubject) + IConstant.VERSION);
		gmail.putExtra(Intent.EXTRA_TEXT, fatherActivity.getString(R.string.feedbackEmailContent,IConstant.VERSION,Build.VERSION.RELEASE,TUtil.capitalizeFirstCharacter(Build.MANUFACTURER) + " " + Build.MODEL,((isLogin)?(TUtil.Null2Str(loginUsername).length() > 0 ? TUtil.Null2Str(loginUsername):TUtil.Null2Str(loginUid)) + " " + fatherActivity.getString(R.string.feedbackEmailContentSuffixUserTypeName) + " " +(isdiscussLogin?fatherActivity.getString(R.string.feedbackEmailContentSuffixUserTypeDiscuss):fatherActivity.getString(R.string.feedbackEmailContentSuffixUserTypeUwants)):fatherActivity.getString(R.string.feedbackEmailContentSuffixUserTypeAnonymous))));  
		fatherActivity.startActivity(gmail);
	}
	
	/**
	 * Uppercases only the first character: samsung gives Samsung, a gives A, and null or empty
	 * gives the empty string.
	 */
	public static String capitalizeFirstCharacter(String word){
		return (word != null && word.length() > 0)?(word.substring(0, 1).toUpperCase() + ((word.length() > 1)?word.substring(1, word.length()):"")):"";
	}
	
	/**
	 * Stored in the generic preferences file under the key GCM; null is saved as the empty string.
	 */
	public static void saveGCM(Context father,String gcm){
		setPriceString(father,"gcm".toUpperCase(),Null2Str(gcm));
	}
	
	public static String getGCM(Context father){
		return Null2Str(getPriceString(father,"gcm".toUpperCase()));
	}
	
	/**
	 * Without external storage, the ID is the platform's ANDROID_ID. Otherwise it comes from a
	 * properties file on external storage. A file that reads and verifies is reused; a file that
	 * fails is deleted and recreated with a new ID.
	 */
	private static void checkDeviceID(Context father){
		File _root = Environment.getExternalStorageDirectory();
		if(_root == null){
			StringBuffer sf = new StringBuffer();
            sf.append(Settings.Secure.getString(father.getContentResolver(), Settings.Secure.ANDROID_ID));
            UUID = sf.toString();
		}else {
			File _dir = new File(_root, "/Vendor");
        	File serialFile = new File(_dir, "vendor_device_id.properties");
        	printMessage("checkDeviceID(): dir path=" + _dir.getAbsolutePath());
        	printMessage("checkDeviceID(): file path=" + serialFile.getParent());
            printMessage("checkDeviceID(): file absolute path=" + serialFile.getAbsolutePath());
        	if(serialFile.exists()){
        		printMessage("checkDeviceID(): Properties file found.");
        		String uuid = null;
        		try {
					uuid = getDeviceIDFromSerialFile(serialFile,father);
				} catch (Exception e) {
					printException(e);
				}
				if (uuid != null) {
					UUID = uuid.toString();
				} else {
					if (serialFile.delete()) {
						printMessage("checkDeviceID(): serial file has been deleted! (path="
								+ serialFile.getAbsolutePath() + ")");
					}
					createSerialFile(serialFile,father);
				}
        	}else{
        		createSerialFile(serialFile,father);
        	}
		}
	}
	
	/**
	 * Returns the decrypted ID only when device_id and checksum are both present and non-empty,
	 * the HMAC-SHA1 of the encrypted value matches the checksum, and decryption gives a non-empty
	 * string. Every other case returns null.
	 */
	private static String getDeviceIDFromSerialFile(File serialFile,Context father){
		InputStream in;
		String retval = null;
		try {
			if(serialFile != null){
				in = new BufferedInputStream(new FileInputStream(serialFile));
				Properties props = new Properties();
				props.load(in);
				String en_uuid = props.getProperty("device_id");
				String checksum = props.getProperty("checksum");
				printMessage("getDeviceIDFromSerialFile(): encrypted uuid="+en_uuid+", checksum="+checksum);
				if (en_uuid != null && en_uuid.length() > 0 && checksum != null && checksum.length() > 0) {
					String cal_checksum = StringCodec.hmacSha1Digest(en_uuid,"YOUR_DEVICE_ID_KEY");
					printMessage("getDeviceIDFromSerialFile(): cal_checksum="+cal_checksum);
					if(checksum.equals(cal_checksum)){
						String uuid = null;
						try{
							uuid = SimpleCrypto.decrypt("YOUR_DEVICE_ID_KEY", en_uuid);
							printMessage("getDeviceIDFromSerialFile(): decrypted uuid="+uuid);
						}catch(Exception e){
							printException(e);
						}
						if (uuid != null && uuid.length() > 0) {
							retval = uuid;
						}
					}
				}
			}
		} catch (IOException e) {
			printException(e);
		}
		return retval;
	}
	
	/**
	 * Creates the parent directories, then asks TPriceService for a device ID and writes it with
	 * mode 0. If that throws, the ID becomes ANDROID_ID followed by System.nanoTime() and is
	 * written with mode 1. A failure writing that fallback file is logged, but the ID is still
	 * kept in UUID for this run.
	 */
	private static void createSerialFile(File serialFile,Context father){
		if(serialFile != null){
			String dir_path = serialFile.getParent();
			File dirPath = new File(dir_path);
			if(dirPath != null && !dirPath.exists()) {
				try {
					dirPath.mkdirs();
					printMessage("createSerialFile(): directories have been created, path=" + dirPath.getAbsolutePath());
				} catch (Exception e) {
					printException(e);
				}
			}
			try {
				printMessage("Device ID not exist and write OK");
				UUID = (new TPriceService(father)).getDeviceID();
				createSerialPropertiesFile(serialFile,UUID,true);
				printMessage("createSerialFile(): Properties file has been created! ");
			} catch (Exception e) {
				printMessage("Device ID not exist and write OK using time stamp....");
				// The purpose of appending the timestamp is to confirm that
				// the device ID would be always different when it has to be
				// regenerated because of failure (the timestamp record time down to nanosecond).
				StringBuffer sf = new StringBuffer();
                sf.append(Settings.Secure.getString(father.getContentResolver(), Settings.Secure.ANDROID_ID)).append(System.nanoTime());
                UUID = sf.toString();
				try {
					createSerialPropertiesFile(serialFile,UUID,false);
				} catch (Exception e1) {
					printException(e1);
				}
				printException(e);
			}
		}
	}
	
	/**
	 * Encrypts the ID and computes an HMAC-SHA1 of the ciphertext, so getDeviceIDFromSerialFile
	 * can detect edits. It stores device_id, checksum and mode, which is 0 for an ID from the
	 * service and 1 for the local fallback. It throws for an empty ID, or when encryption or the
	 * digest returns null, which sends createSerialFile to its fallback.
	 */
	private static void createSerialPropertiesFile(File serialFile,String uuid, boolean networkgen) throws Exception {
		if(uuid == null || uuid.length() <= 0){
			throw new Exception("Invalid device id!");
		}
		String en_uuid = SimpleCrypto.encrypt("YOUR_DEVICE_ID_KEY", uuid);
		String checksum = StringCodec.hmacSha1Digest(en_uuid,"YOUR_DEVICE_ID_KEY");
		printMessage("createSerialPropertiesFile(): encrypted="+en_uuid);
		printMessage("createSerialPropertiesFile(): checksum="+checksum);
		if(en_uuid == null || checksum == null){
			throw new Exception("Invalid device id!");
		}
		OutputStream fos = new FileOutputStream(serialFile);
		Properties props = new Properties();
		props.setProperty("device_id",en_uuid);
		props.setProperty("checksum",checksum);
		props.setProperty("mode", (networkgen)?"0":"1");
		props.store(fos, "Device ID used for Vendor apps push notification. Please do not delete or change this file!");
	}
	
}
