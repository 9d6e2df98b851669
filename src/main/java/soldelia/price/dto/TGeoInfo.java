/*
 * Map position stored as strings (latitude, longitude and a zoom level) that default to "". Gson
 * maps zoom_level onto zoomLevel. toString writes tab-separated fields; for example, "1", "2" and
 * "15" give "Class: Geo_info \tlatitude=1\tlongitude=2\tzoomLevel=15\t". clone copies the three
 * fields into a new object through the no-arg constructor and setters, without calling
 * Object.clone.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TGeoInfo implements Serializable{
	private String latitude  = "";
	private String longitude = "";
	@SerializedName ("zoom_level")
	private String zoomLevel = "";

	public TGeoInfo(){
		// no arg constructor
	}

	public TGeoInfo(String latitude, String longitude, String zoomLevel) {
	    this.latitude = latitude;
	    this.longitude = longitude;
	    this.zoomLevel = zoomLevel;
    }
	public String getLatitude() {
		return latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getZoomLevel() {
		return zoomLevel;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setZoomLevel(String zoomLevel) {
		this.zoomLevel = zoomLevel;
	}

	@Override
	public String toString() {
		StringBuilder sb_result = new StringBuilder();

		sb_result.append("Class: Geo_info \t");
		sb_result.append("latitude="  ).append(latitude).append("\t");
		sb_result.append("longitude=" ).append(longitude).append("\t");
		sb_result.append("zoomLevel=" ).append(zoomLevel).append("\t");

		return sb_result.toString();
	}
	/**
	 * Public and returning TGeoInfo, unlike the protected Object.clone. It builds the copy itself,
	 * so no Cloneable check or CloneNotSupportedException is involved, and the immutable String
	 * values can be shared.
	 */
	@Override
	public TGeoInfo clone(){
		TGeoInfo tgeo_infoClone = new TGeoInfo();

		tgeo_infoClone.setLatitude(this.latitude);
		tgeo_infoClone.setLongitude(this.longitude);
		tgeo_infoClone.setZoomLevel(this.zoomLevel);
		return tgeo_infoClone;
	}
}
