/*
 * Holds a merchant's contact details, level, service counts, image link and an optional TGeoInfo,
 * and can copy itself and print itself as one tab-separated line. Every String field starts as ""
 * with the no-argument constructor, while the thirteen-argument constructor stores whatever it is
 * given, including null. clone rebuilds a new TMerchant through the setters and hands the geoInfo
 * copy to TGeoInfo.clone. toString lists the fields in declaration order.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

public class TMerchant implements Serializable {

	// Atributes
	private String merchantId = "";

	private String merchantName = "";

	private String merchantUrl = "";

	private String accountType = "";

	private String headofficeTel = "";

	private String headofficeFax = "";

	private String headofficeAddress = "";

	private String businessHours = "";

	private String level = "";

	/**
	 * Counts are held as text; no arithmetic or parsing is done on them in this class.
	 */
	private String serviceCount = "";

	private String serviceCountIn30Day = "";

	private String imageUrl = "";

	/**
	 * The only field with no default: it stays null until a constructor argument or setGeoInfo
	 * supplies one.
	 */
	private TGeoInfo geoInfo;

	// Constructors

	public TMerchant() {

	}

	/**
	 * The twelve string arguments are positional and share one type, so swapping two of them still
	 * compiles and stores values in the wrong fields. Their order matches the field declarations.
	 */
	public TMerchant(String merchantId, String merchantName,
			String merchantUrl, String accountType, String headofficeTel,
			String headofficeFax, String headofficeAddress,
			String businessHours, String level, String serviceCount,
			String serviceCountIn30Day, String imageUrl, TGeoInfo geoInfo) {
		this.merchantId = merchantId;
		this.merchantName = merchantName;
		this.merchantUrl = merchantUrl;
		this.accountType = accountType;
		this.headofficeTel = headofficeTel;
		this.headofficeFax = headofficeFax;
		this.headofficeAddress = headofficeAddress;
		this.businessHours = businessHours;
		this.level = level;
		this.serviceCount = serviceCount;
		this.serviceCountIn30Day = serviceCountIn30Day;
		this.imageUrl = imageUrl;
		this.geoInfo = geoInfo;
	}

	// Gets and sets for private attributes

	public String getMerchantId() {
		return this.merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantName() {
		return this.merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getMerchantUrl() {
		return this.merchantUrl;
	}

	public void setMerchantUrl(String merchantUrl) {
		this.merchantUrl = merchantUrl;
	}

	public String getAccountType() {
		return this.accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getHeadofficeTel() {
		return this.headofficeTel;
	}

	public void setHeadofficeTel(String headofficeTel) {
		this.headofficeTel = headofficeTel;
	}

	public String getHeadofficeFax() {
		return this.headofficeFax;
	}

	public void setHeadofficeFax(String headofficeFax) {
		this.headofficeFax = headofficeFax;
	}

	public String getHeadofficeAddress() {
		return this.headofficeAddress;
	}

	public void setHeadofficeAddress(String headofficeAddress) {
		this.headofficeAddress = headofficeAddress;
	}

	public String getBusinessHours() {
		return this.businessHours;
	}

	public void setBusinessHours(String businessHours) {
		this.businessHours = businessHours;
	}

	public String getLevel() {
		return this.level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getServiceCount() {
		return this.serviceCount;
	}

	public void setServiceCount(String serviceCount) {
		this.serviceCount = serviceCount;
	}

	public String getServiceCountIn30Day() {
		return this.serviceCountIn30Day;
	}

	public void setServiceCountIn30Day(String serviceCountIn30Day) {
		this.serviceCountIn30Day = serviceCountIn30Day;
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Returns the held object itself, so changes made through it alter this merchant and anything
	 * sharing it.
	 */
	public TGeoInfo getGeoInfo() {
		return this.geoInfo;
	}

	public void setGeoInfo(TGeoInfo geoInfo) {
		this.geoInfo = geoInfo;
	}

	@Override
	public TMerchant clone() {
		TMerchant newMerchant = new TMerchant();

		// Strings are immutable, so passing the same references to the copy is enough for every
		// field but geoInfo.
		newMerchant.setMerchantId(merchantId);

		newMerchant.setMerchantName(merchantName);

		newMerchant.setMerchantUrl(merchantUrl);

		newMerchant.setAccountType(accountType);

		newMerchant.setHeadofficeTel(headofficeTel);

		newMerchant.setHeadofficeFax(headofficeFax);

		newMerchant.setHeadofficeAddress(headofficeAddress);

		newMerchant.setBusinessHours(businessHours);

		newMerchant.setLevel(level);

		newMerchant.setServiceCount(serviceCount);

		newMerchant.setServiceCountIn30Day(serviceCountIn30Day);

		newMerchant.setImageUrl(imageUrl);

		// geoInfo is cloned only when set. A merchant built with the no-argument constructor has
		// no geoInfo, and its copy has none either.
		newMerchant.setGeoInfo(this.geoInfo == null ? null : this.geoInfo.clone());

		return newMerchant;
	}

	@Override
	public String toString() {
		// Output starts with "Class: Merchant \t", and each field follows as "name=value\t". A
		// null string field prints as "null", e.g. "level=null\t".
		String data = "Class: Merchant \t";
		data += "merchantId=" + merchantId + "\t";

		data += "merchantName=" + merchantName + "\t";

		data += "merchantUrl=" + merchantUrl + "\t";

		data += "accountType=" + accountType + "\t";

		data += "headofficeTel=" + headofficeTel + "\t";

		data += "headofficeFax=" + headofficeFax + "\t";

		data += "headofficeAddress=" + headofficeAddress + "\t";

		data += "businessHours=" + businessHours + "\t";

		data += "level=" + level + "\t";

		data += "serviceCount=" + serviceCount + "\t";

		data += "serviceCountIn30Day=" + serviceCountIn30Day + "\t";

		data += "imageUrl=" + imageUrl + "\t";

		// As with the string fields, a geoInfo that is not set prints as "null".
		data += "GeoInfo=" + geoInfo + "\t";

		return data;
	}
}
