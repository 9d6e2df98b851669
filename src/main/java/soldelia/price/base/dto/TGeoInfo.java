package soldelia.price.base.dto;

import java.io.Serializable;

/** 
* Geo_info object
*/
public class TGeoInfo implements Serializable {

	/**
	 * All five values are kept as strings with empty defaults; nothing here parses or range-checks
	 * them.
	 */
	private String longitude = "";

	private String latitude = "";

	private String heading = "";

	private String pitch = "";

	private String zoomLevel = "";

	public TGeoInfo() {
	
	}

	/**
	 * The two-argument form leaves heading, pitch and zoomLevel as empty strings.
	 */
	public TGeoInfo(String longitude, String latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public TGeoInfo(String longitude, String latitude, String heading, String pitch, String zoomLevel) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.heading = heading;
		this.pitch = pitch;
		this.zoomLevel = zoomLevel;
	}

	
	
	/**
	* Get the "longitude" data
	* @return		String
	*/
	public String getLongitude() {
		return this.longitude;
	}

	/**
	* Set the "longitude" data
	* @param		longitude as String
	*/
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	
	
	/**
	* Get the "latitude" data
	* @return		String
	*/
	public String getLatitude() {
		return this.latitude;
	}

	/**
	* Set the "latitude" data
	* @param		latitude as String
	*/
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	
	
	/**
	* Get the "heading" data
	* @return		String
	*/
	public String getHeading() {
		return this.heading;
	}

	/**
	* Set the "heading" data
	* @param		heading as String
	*/
	public void setHeading(String heading) {
		this.heading = heading;
	}

	
	
	/**
	* Get the "pitch" data
	* @return		String
	*/
	public String getPitch() {
		return this.pitch;
	}

	/**
	* Set the "pitch" data
	* @param		pitch as String
	*/
	public void setPitch(String pitch) {
		this.pitch = pitch;
	}

	
	
	/**
	* Get the "zoom_level" data
	* @return		String
	*/
	public String getZoomLevel() {
		return this.zoomLevel;
	}

	/**
	* Set the "zoom_level" data
	* @param		zoomLevel as String
	*/
	public void setZoomLevel(String zoomLevel) {
		this.zoomLevel = zoomLevel;
	}

	
	/**
	* Clone the object
	* @return		TGeoInfo
	*/
	@Override
	public TGeoInfo clone() {
		// Strings are immutable, so copying the references gives an independent clone.
		TGeoInfo newGeoInfo = new TGeoInfo();
		newGeoInfo.setLongitude(this.longitude);
		newGeoInfo.setLatitude(this.latitude);
		newGeoInfo.setHeading(this.heading);
		newGeoInfo.setPitch(this.pitch);
		newGeoInfo.setZoomLevel(this.zoomLevel);
		return newGeoInfo;	
	}

	
	/**
	* Output the object to String
	* @return		String
	*/
	@Override
	public String toString() {
		// Unlike the list types, the output ends with a tab and has no closing bracket.
		String data = "Class: Geo_info \t";
			
		data += "longitude=" + this.longitude + "\t";
		data += "latitude=" + this.latitude + "\t";
		data += "heading=" + this.heading + "\t";
		data += "pitch=" + this.pitch + "\t";
		data += "zoomLevel=" + this.zoomLevel + "\t";
		
		return data;
	}

	
}
