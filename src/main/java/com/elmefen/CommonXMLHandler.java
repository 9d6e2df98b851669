/*
 * Fetches an ad description from an XML feed and parses it into AdRoot with the Simple XML
 * library. update(context, sid) builds the request URI from a setting, the device and screen,
 * location, a timestamp, frequency-cap data and a device identifier. It then downloads and parses
 * the reply through the inherited updateByURL and rejects ads whose banner id is 0. The nested
 * classes mirror the reply's elements, and their type getters turn free text into enum values,
 * with UNKNOWN as the fallback.
 */
package com.elmefen;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CommonXMLHandler extends SimpleBasedHandler<CommonXMLHandler.AdRoot> {

	/**
	 * The no-argument form has no context or sid to build a feed URL, so it always throws.
	 */
	@Override
	public AdRoot update() throws Exception {
		throw new ParameterNeededException();
	}
	
	/**
	 * A banner with no bannerid element keeps the int default of 0, so it is rejected the same way
	 * as an explicit 0.
	 */
	AdRoot update(Context context, String sid) throws Exception {
		Config.LogDebug("CommonXMLHandler",  "XML Data Feed Start");
		AdRoot r = super.updateByURL(AdRoot.class, context, getFeedURL(context, sid).toString());
		Config.LogDebug("CommonXMLHandler",  "XML Stream Completed Banner ID: " + r.banner.bannerid);
		if(r.banner.bannerid==0) throw new Exception("Zero Banner ID");
		return r;
	}
	
	/**
	 * Each value is added with appendQueryParameter, which percent-encodes it, so the spaces and
	 * parentheses in the model string are encoded in the query.
	 */
	private Uri getFeedURL(Context context, String sid) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// The feed's address is the setting "ad_feed_url" where one is set (tests point it at the stub server).
		String feedUrl = PreferenceManager.getDefaultSharedPreferences(context).getString("ad_feed_url", "https://ads.feed.example/adjxml.php");
		Uri.Builder builder = Uri.parse(feedUrl).buildUpon();
		builder.appendQueryParameter("sid", sid);
		builder.appendQueryParameter("banner_sdk", "3.3");
		builder.appendQueryParameter("platform", "Android");
		builder.appendQueryParameter("osversion", Build.VERSION.RELEASE);
		// The model reads as brand, then manufacturer in parentheses, then model; for example,
		// brand X, maker Y and model Z give X(Y) Z.
		builder.appendQueryParameter("deviceModel", String.format("%s(%s) %s",Build.BRAND,Build.MANUFACTURER,Build.MODEL));
		
		// A 1080 by 1920 display, for example, gives 1080x1920.
		builder.appendQueryParameter("screensize", String.format("%dx%d", display.getWidth(),display.getHeight()));
		
		builder.appendQueryParameter("gps", Commons.gpsLocation);
		// The pattern yields a 14-digit local timestamp, running from year down to seconds.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		builder.appendQueryParameter("ts", sdf.format(new Date()));
		builder.appendQueryParameter("fc", FrequencyCapHandler.loadAll(context, sid));
		// Both stay empty unless the permission flags allow a lookup, so the query always carries
		// uuid and carrierName, possibly blank.
		String uuid = "";
		String cname = "";
		if(Commons.foundReadPhoneState) {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A null device id becomes an empty string, so the equals check below can run without
			// a null test.
			uuid = manager.getDeviceId()==null?"":manager.getDeviceId();
			cname = manager.getNetworkOperatorName();
		}
		// fall back to the Wi-Fi MAC address when no device id is available
		if(uuid.equals("") && Commons.foundAccessWIFIState) {
			WifiManager wimanager=(WifiManager)context.getSystemService(Context.WIFI_SERVICE);  
			uuid=wimanager.getConnectionInfo().getMacAddress();
		}
		builder.appendQueryParameter("uuid", uuid);
		builder.appendQueryParameter("carrierName", cname);
		
		Config.LogDebug("CommonXMLHandler",  "XML Data URL: " + builder.toString());
		return builder.build();
	}

	/**
	 * strict = false lets the parser skip elements not declared here. tracker is required, so a
	 * reply without it fails to parse, while banner and expended_content may be absent and then
	 * stay null.
	 */
	@Root(name = "ad", strict = false)
	static final class AdRoot implements Serializable
	{
		@Element
		Tracker tracker;
		@Element(required = false)
		Banner banner = null;
		@Element(required = false)
		ExpendedContent expended_content = null;
		

		static final class Banner implements Serializable
		{
			enum ContentType{ bannerad, splashad, crazyad, audioad, videoad, overlayad, UNKNOWN }
			@Element(required = false) String banner_type;
			@Element(required = false) int bannerid;
			@Element(required = false) String banner_content_url;
			@Element(required = false) String banner_content_type;
			@Element(required = false) short banner_width;
			@Element(required = false) short banner_height;
			@Element(required = false) int autodismiss;
			@Element(required = false) String transition_style;
			@Element(required = false) String close_button;
			@Element(required = false) String user_interaction;
			@Element(required = false) String adalignment;
			
			/**
			 * valueOf is case-sensitive and needs an exact constant name. A null banner_type
			 * throws, and so does an unknown name such as BannerAd; both cases end as UNKNOWN.
			 */
			ContentType getBannerType()
			{
				ContentType result = null;
				try {
					result = ContentType.valueOf(banner_type);
				} catch(Exception ex) {
					Config.LogDebug(getClass().getName(),ex.getMessage());
				}
				if(result==null) result = ContentType.UNKNOWN;
				return result;
			}
		}
		
		static final class ExpendedContent implements Serializable
		{
			enum ContentType{ internal, external, phonelink, audio, video , internal_splash, UNKNOWN }
			@Element(required = false) String expended_content_type;
			@Element(required = false) String expended_content_url;
			
			/**
			 * Two feed values are first mapped onto existing constants: internal_crazy becomes
			 * internal and weblink becomes external. The field itself is overwritten, so later
			 * reads see the mapped name. A null type throws on equals and ends as UNKNOWN.
			 */
			ContentType getExpendedContentType()
			{
				ContentType result = null;
				try {
					if(expended_content_type.equals("internal_crazy"))
						expended_content_type = "internal";
					if(expended_content_type.equals("weblink"))
						expended_content_type = "external";
					result = ContentType.valueOf(expended_content_type);
				} catch(Exception ex) {
					Config.LogDebug(getClass().getName(),ex.getMessage());
				}
				if(result==null) result = ContentType.UNKNOWN;
				return result;
			}
		}


		/**
		 * Every tracker URL is an optional string that stays null when its element is absent.
		 */
		static final class Tracker implements Serializable
		{
			@Element(required = false) String view_tracker_url;
			@Element(required = false) String click_tracker_url;
			@Element(required = false) String activity_tracker_url;
			@Element(required = false) String thirdparty_url;
		}
	}
}
