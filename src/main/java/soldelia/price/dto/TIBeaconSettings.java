/*
 * iBeacon configuration holder: a debug flag plus timing and log-retention values kept as strings
 * that default to "". Field names are snake_case with no @SerializedName, so JSON keys must match
 * them exactly. Callers must parse the strings themselves and handle the empty default.
 */
package soldelia.price.dto;

import java.io.Serializable;

public class TIBeaconSettings implements Serializable {
	// non static members
	public  boolean debug_mode;
	/**
	 * The suffix on each field name (sec, millisec or days) is the only record of its unit; the
	 * strings carry none.
	 */
	public  String notification_interval_sec         = "";
	public  String popup_interval_sec                = "";
	public  String scan_anim_interval_millisec       = "";
	public  String log_nearest_beacon_interval_millisec       = "";
	public  String log_beacon_exit_time_millisec       = "";
	public  String log_beacon_file_expiry_days       = "";

	public  String invisible_interval_sec            = "";
	public  String scan_interval_sec                 = "";
	

	public boolean getDebugMode() {
		return debug_mode;
	}
	public String getInvisibleInterval() {
		return invisible_interval_sec;
	}
	/**
	 * Returns log_nearest_beacon_interval_millisec, and getlogBeaconInvisibleTime returns
	 * log_beacon_exit_time_millisec, so these getter names differ from the fields they read.
	 */
	public String getNearstBeaconTime(){
		return log_nearest_beacon_interval_millisec;
	}

	public String getlogBeaconInvisibleTime(){
		return log_beacon_exit_time_millisec;
	}

	public String getNotificationInterval() {
		return notification_interval_sec;
	}

	public String getPopupInterval() {
		return popup_interval_sec;
	}

	public String getScanAnimInterval() {
		return scan_anim_interval_millisec;
	}
	public String getScanIntervalSec() {
		return scan_interval_sec;
	}

	public void setDebugMode(boolean debugMode) {
		this.debug_mode = debugMode;
	}
	public void setInvisibleInterval(String invisibleInterval) {
		this.invisible_interval_sec = invisibleInterval;
	}
	public void setNotificationInterval(String notificationInterval) {
		this.notification_interval_sec = notificationInterval;
	}
	public void setPopupInterval(String popupInterval) {
		this.popup_interval_sec = popupInterval;
	}
	public void setScanAnimInterval(String scanAnimInterval) {
		this.scan_anim_interval_millisec = scanAnimInterval;
	}

	public void setScanIntervalSec(String scan_interval_sec) {
		this.scan_interval_sec = scan_interval_sec;
	}

	/**
	 * Returns log_beacon_file_expiry_days; its setter sits next to it, apart from the other
	 * setters.
	 */
	public String getlogfileExpirydays(){
		return log_beacon_file_expiry_days;
	}

    public void setlogfileExpirydays(String logRangedBeaconfileExpirydays) {
	    this.log_beacon_file_expiry_days = logRangedBeaconfileExpirydays;
    }

	public void setlogNearstBeaconTime(String logNearByBeaconTime) {
		this.log_nearest_beacon_interval_millisec =logNearByBeaconTime;
	}


	public void setlogBeaconInvisibleTime(String logBeaconInvisibleTime) {
		this.log_beacon_exit_time_millisec = logBeaconInvisibleTime;
	}
}
