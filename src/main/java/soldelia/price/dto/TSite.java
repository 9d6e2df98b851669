/*
 * Serializable state for one region: coordinates, radius and zoom as Strings, a Location set at
 * construction, and dates and flags that record when notifications, overlays and offer lists were
 * handled. The constructor sets the location and region uuid and clears IsgetOfferapi; everything
 * else starts at its default and changes only through setters or public fields. The update date
 * feeds both getLastLongTime and getLastTimeStamp, so setUpdateTime must come before either.
 */
package soldelia.price.dto;

import android.location.Location;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TSite implements Serializable{

	public int Notification_sec;
	public int Popup_sec;
	private Date NotificationTime;
	private Date OfferListTime;
	private Date OverlayTime;
	private String region_lat;
	private String region_lng;
	private String region_name_zh;
	private String region_radius;
	private String region_zoom;
	/**
	 * Public flag the constructor resets to false; unlike IsgetRegionOfferapi it has no accessor.
	 */
	public boolean IsgetOfferapi;
	/** Worked out from region_lat/region_lng when the list is applied; not part of the JSON or the stored copy (Location is neither). */
	private transient Location location;
	private String uuid = "";
	private String region_id = "";
	private String region_uuid = "";
	private Date date;
	private boolean IsOverylayed = false;
	private boolean Isnotify = false;
	private TOfferListWrapper offerlistWrapper;
	
	private boolean IsgetRegionOfferapi = false;
	/**
	 * The given uuid goes to region_uuid through setuuid, not to the separate uuid field.
	 */
	public TSite(Location loc, String mUUID) {
		setLocation(loc);
		setuuid(mUUID);
		IsgetOfferapi = false;
	}
	/**
	 * Lowercases on every read, so "AB12" comes back as "ab12"; region_uuid must be non-null,
	 * which holds unless null was passed in.
	 */
	public String getuuid() {
		return region_uuid.toLowerCase();
	}
	public boolean getIsCallRegionOfferapi() {
		return IsgetRegionOfferapi;
	}
	public Date getDisplayNotificationTime() {
		return NotificationTime;
	}
	public Date getDisplayOverlayTime() {
		return OverlayTime;
	}
	/**
	 * Returns a boxed Boolean, while the other flag getters return primitive boolean.
	 */
	public Boolean getIsNotify() {
		return Isnotify;
	}
	public boolean getIsOverlayed() {
		return IsOverylayed;
	}
	/**
	 * Milliseconds since the epoch of the update date; throws if setUpdateTime was never called.
	 */
	public long getLastLongTime() {
		return getLastUpdateTime().getTime();
	}
	public String getLastTimeStamp() {
		// A new formatter is built per call with Locale.US, so month names are English
		// abbreviations whatever the device language.
		SimpleDateFormat date_format = new SimpleDateFormat(
				"MMM dd, yyyy HH:mm:ss.SSS", Locale.US);
		return date_format.format(getLastUpdateTime());
	}
	public Date getLastUpdateTime() {
		return date;
	}
	public Location getLocation() {
		return location;
	}
	public Date getOfferListTime() {
		return OfferListTime;
	}
	public TOfferListWrapper getOfferListWrapper() {
		return offerlistWrapper;
	}
	public String getRegionid() {
		return region_id;
	}
	public String getRegionlat() {
		return region_lat;
	}
	public String getRegionlng() {
		return region_lng;
	}
	public String getRegionnamezh() {
		return region_name_zh;
	}
	public String getRegionradius() {
		return region_radius;
	}
	public String getRegionzoom() {
		return region_zoom;
	}
	public void setDisplayNotificationTime(Date date) {
		NotificationTime = date;
	}
	public void setDisplayOverlayTime(Date date) {
		OverlayTime = date;
	}
	public void setIsCallRegionOfferapi(boolean iscall) {
		IsgetRegionOfferapi = iscall;
	}
	public void setIsNotify(boolean param) {
		Isnotify = param;
	}
	public void setIsOverlayed(boolean param) {
		IsOverylayed = param;
	}
	public void setLocation(Location loc) {
		location = loc;
	}
	public void setOfferListTime(Date date) {
		OfferListTime = date;
	}
	public void setOfferlistWrapper(TOfferListWrapper offerlistWrapper) {
		this.offerlistWrapper = offerlistWrapper;
	}
	public void setRegionid(String region_id) {
		this.region_id = region_id;
	}
	public void setRegionlat(String region_lat) {
		this.region_lat = region_lat;
	}
	public void setRegionlng(String region_lng) {
		this.region_lng = region_lng;
	}
	public void setRegionnamezh(String region_name_zh) {
		this.region_name_zh = region_name_zh;
	}
	public void setRegionradius(String region_radius) {
		this.region_radius = region_radius;
	}
	public void setRegionzoom(String region_zoom) {
		this.region_zoom = region_zoom;
	}
	public void setUpdateTime(Date date) {
		this.date = date;
	}
	public void setuuid(String uuid) {
		this.region_uuid = uuid;
	}

}
