/*
 * Holds one branch's contact data, an optional TGeoInfo and position and view fields, all but the
 * geoInfo kept as strings defaulting to "". clone builds a new branch through the setters, copying
 * geoInfo with its own clone when present. toString emits every field as a tab-separated
 * "name=value" pair in declaration order.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

public class TMerchantBranch implements Serializable {

	//Atributes
	private String branchId = "";
	
	private String tel = "";
	
	private String fax = "";
	
	private String addr = "";
	
	private String contact = "";
	
	/**
	 * The geoInfo and the separate longitude and latitude strings are stored independently;
	 * nothing in this class keeps one in step with the other.
	 */
	private TGeoInfo geoInfo;
	
	private String longitude = "";
	
	private String latitude = "";
	
	private String heading = "";
	
	private String pitch = "";
	
	private String zoomLevel = "";
	
	
	//Constructors
	
	public TMerchantBranch(){
		
	}
	
	/**
	 * Takes eleven positional arguments, ten of them String, stored without checks. The TGeoInfo
	 * sits sixth, between contact and longitude.
	 */
	public TMerchantBranch(String branchId,String tel,String fax,String addr,String contact,TGeoInfo geoInfo,String longitude,String latitude,String heading,String pitch,String zoomLevel){
		this.branchId = branchId;
		this.tel = tel;
		this.fax = fax;
		this.addr = addr;
		this.contact = contact;
		this.geoInfo = geoInfo;
		this.longitude = longitude;
		this.latitude = latitude;
		this.heading = heading;
		this.pitch = pitch;
		this.zoomLevel = zoomLevel;
	}
	
	//Gets and sets for private attributes
	public String getBranchId(){
		return this.branchId; 
	}
	
	public void setBranchId(String branchId){
		this.branchId = branchId;
	}
	
	
	public String getTel(){
		return this.tel; 
	}
	
	public void setTel(String tel){
		this.tel = tel;
	}
	
	
	public String getFax(){
		return this.fax; 
	}
	
	public void setFax(String fax){
		this.fax = fax;
	}
	
	
	public String getAddr(){
		return this.addr; 
	}
	
	public void setAddr(String addr){
		this.addr = addr;
	}
	
	
	public String getContact(){
		return this.contact; 
	}
	
	public void setContact(String contact){
		this.contact = contact;
	}
	
	
	public TGeoInfo getGeoInfo(){
		return this.geoInfo; 
	}
	
	public void setGeoInfo(TGeoInfo geoInfo){
		this.geoInfo = geoInfo;
	}
	
	
	public String getLongitude(){
		return this.longitude; 
	}
	
	public void setLongitude(String longitude){
		this.longitude = longitude;
	}
	
	
	public String getLatitude(){
		return this.latitude; 
	}
	
	public void setLatitude(String latitude){
		this.latitude = latitude;
	}
	
	
	public String getHeading(){
		return this.heading; 
	}
	
	public void setHeading(String heading){
		this.heading = heading;
	}
	
	
	public String getPitch(){
		return this.pitch; 
	}
	
	public void setPitch(String pitch){
		this.pitch = pitch;
	}
	
	
	public String getZoomLevel(){
		return this.zoomLevel; 
	}
	
	public void setZoomLevel(String zoomLevel){
		this.zoomLevel = zoomLevel;
	}
	
	@Override
	public TMerchantBranch clone(){
		TMerchantBranch newMerchantBranch = new TMerchantBranch();
		
		newMerchantBranch.setBranchId(branchId);
		
		newMerchantBranch.setTel(tel);
		
		newMerchantBranch.setFax(fax);
		
		newMerchantBranch.setAddr(addr);
		
		newMerchantBranch.setContact(contact);
		
		// geoInfo is an object, not an immutable String, so the copy receives its clone. A null
		// geoInfo stays null rather than raising a NullPointerException.
		newMerchantBranch.setGeoInfo(geoInfo == null ? null : geoInfo.clone());
		
		newMerchantBranch.setLongitude(longitude);
		
		newMerchantBranch.setLatitude(latitude);
		
		newMerchantBranch.setHeading(heading);
		
		newMerchantBranch.setPitch(pitch);
		
		newMerchantBranch.setZoomLevel(zoomLevel);
		
		
		
		return newMerchantBranch;
	}
	
	@Override
	public String toString(){
		// Output begins "Class: Merchant_branch \tbranchId=..." and every field, including the
		// last, ends with a tab.
		String data = "Class: Merchant_branch \t";
		data += "branchId="+branchId+"\t";
		
		data += "tel="+tel+"\t";
		
		data += "fax="+fax+"\t";
		
		data += "addr="+addr+"\t";
		
		data += "contact="+contact+"\t";
		
		// A geoInfo that is not set prints as "null".
		data += "GeoInfo="+geoInfo+"\t";
		
		data += "longitude="+longitude+"\t";
		
		data += "latitude="+latitude+"\t";
		
		data += "heading="+heading+"\t";
		
		data += "pitch="+pitch+"\t";
		
		data += "zoomLevel="+zoomLevel+"\t";
		
		
		return data;
	}
}
