/*
 * Mutable record of one branch's price and contact details, with public snake_case fields that are
 * also reachable through getters and setters. No field carries @SerializedName, so a Gson mapping
 * would use these field names as the JSON keys. Two map positions sit side by side, one typed for
 * the Google Maps SDK and one for the Huawei Maps SDK, so the same record can feed either map.
 * getBranch_address is the only accessor that alters its output, localizing the address under the
 * simplified Chinese locale.
 */
package soldelia.price.dto;

import soldelia.price.util.LocaleUtils;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

public class TSalesLocation{

	public String branch_address;
	public String branch_id;
	public String branch_tel;
	/**
	 * Plain float with no getter or setter; it stays 0 until outside code assigns it, so a zero
	 * here may mean it was never computed.
	 */
	public float distanceFromCurrentLatLng; 
	public String enquiry_email;
	/**
	 * Prices and dates come as raw Strings paired with separate display variants; nothing here
	 * converts between a raw field and its display twin.
	 */
	public String hong_price;
	public String hong_price_display;
	public String image_url;
	/**
	 * Flag kept as text with no boolean view, so callers compare the String themselves.
	 */
	public String is_cheap;
	public String last_update_date;
	public String last_update_date_display;
	public String merchant_id;
	public String merchant_name;
	public String price_id;
	public String price_source_name_desc1;
	public String price_source_name_desc2;
	public String price_source_type;
	public String price_table;
	public String referral_buy;
	public String remarks;
	public String tel;
	public String water_price;
	public String water_price_display;
	public String wechat_id;
	/**
	 * The two LatLng fields are independent and neither is filled from the other; the code for
	 * each map SDK reads its own field, and the other may stay null.
	 */
	public LatLng gmslatLng;
	public com.huawei.hms.maps.model.LatLng hmslatLng;
	
	public String getBranch_address() {
		// Only when LocaleUtils reports the simplified Chinese locale is the address passed
		// through LocaleUtils.localize; every other locale gets the stored text unchanged.
		if (LocaleUtils.getCurrentLocale() == Locale.SIMPLIFIED_CHINESE) {
			return LocaleUtils.localize(branch_address);
		}else{
			return branch_address;
		}
	}

	public String getBranch_id() {
		return branch_id;
	}

	public String getBranch_tel() {
		return branch_tel;
	}

	public String getEnquiry_email() {
		return enquiry_email;
	}
	
	/**
	 * Google Maps position, null until setGmslatLng is called or the field is assigned directly.
	 */
	public LatLng getGmslatLng() {
		return gmslatLng;
	}
	
	/**
	 * Huawei Maps counterpart of getGmslatLng, held in its own field of the Huawei type.
	 */
	public com.huawei.hms.maps.model.LatLng getHmslatLng() {
		return hmslatLng;
	}

	public String getHong_price() {
		return hong_price;
	}

	public String getHong_price_display() {
		return hong_price_display;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getIs_cheap() {
		return is_cheap;
	}

	public String getLast_update_date() {
		return last_update_date;
	}

	public String getLast_update_date_display() {
		return last_update_date_display;
	}

	public String getMerchant_id() {
		return merchant_id;
	}

	public String getMerchant_name() {
		return merchant_name;
	}

	public String getPrice_id() {
		return price_id;
	}

	public String getPrice_source_name_desc1() {
		return price_source_name_desc1;
	}

	public String getPrice_source_name_desc2() {
		return price_source_name_desc2;
	}

	public String getPrice_source_type() {
		return price_source_type;
	}

	public String getPrice_table() {
		return price_table;
	}

	public String getReferral_buy() {
		return referral_buy;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getTel() {
		return tel;
	}

	public String getWater_price() {
		return water_price;
	}

	public String getWater_price_display() {
		return water_price_display;
	}
	
	public String getWechat_id() {
		return wechat_id;
	}

	/**
	 * Setters only overwrite the public fields, so a setter call and a direct field write have the
	 * same effect; the stored address stays unlocalized, and localizing happens on each read.
	 */
	public void setBranch_address(String branch_address) {
		this.branch_address = branch_address;
	}

	public void setBranch_id(String branch_id) {
		this.branch_id = branch_id;
	}

	public void setBranch_tel(String branch_tel) {
		this.branch_tel = branch_tel;
	}

	public void setEnquiry_email(String enquiry_email) {
		this.enquiry_email = enquiry_email;
	}
	
	public void setGmslatLng(LatLng gmslatLng) {
		this.gmslatLng = gmslatLng;
	}
	
	public void setHmslatLng(com.huawei.hms.maps.model.LatLng hmslatLng) {
		this.hmslatLng = hmslatLng;
	}

	public void setHong_price(String hong_price) {
		this.hong_price = hong_price;
	}

	public void setHong_price_display(String hong_price_display) {
		this.hong_price_display = hong_price_display;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public void setIs_cheap(String is_cheap) {
		this.is_cheap = is_cheap;
	}

	public void setLast_update_date(String last_update_date) {
		this.last_update_date = last_update_date;
	}

	public void setLast_update_date_display(String last_update_date_display) {
		this.last_update_date_display = last_update_date_display;
	}

	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}

	public void setMerchant_name(String merchant_name) {
		this.merchant_name = merchant_name;
	}

	public void setPrice_id(String price_id) {
		this.price_id = price_id;
	}

	public void setPrice_source_name_desc1(String price_source_name_desc1) {
		this.price_source_name_desc1 = price_source_name_desc1;
	}

	public void setPrice_source_name_desc2(String price_source_name_desc2) {
		this.price_source_name_desc2 = price_source_name_desc2;
	}

	public void setPrice_source_type(String price_source_type) {
		this.price_source_type = price_source_type;
	}

	public void setPrice_table(String price_table) {
		this.price_table = price_table;
	}

	public void setReferral_buy(String referral_buy) {
		this.referral_buy = referral_buy;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setWater_price(String water_price) {
		this.water_price = water_price;
	}

	public void setWater_price_display(String water_price_display) {
		this.water_price_display = water_price_display;
	}

	public void setWechat_id(String wechat_id) {
		this.wechat_id = wechat_id;
	}
}
