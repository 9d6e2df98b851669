/*
 * Holds one branch of a merchant, filled by Gson from JSON. Annotated fields take snake_case keys,
 * while tel, fax, addr and contact use keys of their own names. String fields default to "" and
 * geoInfo to null when a key is missing. Besides the no-argument constructor, a full constructor
 * sets every field except landmarkId. clone builds a separate copy, and getAddr localizes the
 * address for Simplified Chinese the same way TMerchant.getAddress does.
 */
package soldelia.price.dto;

import soldelia.price.util.LocaleUtils;

import java.io.Serializable;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class TMerchantBranch implements Serializable {
    @SerializedName("branch_id")
    private String branchId = "";
    private String tel = "";
    private String fax = "";
    private String addr = "";
    private String contact = "";
    @SerializedName("business_hours")
    private String businessHours = "";
    @SerializedName("landmark_id")
    private String landmarkId = "";
    @SerializedName("geo_info")
    private TGeoInfo geoInfo;

    public TMerchantBranch() {
    }

    public TMerchantBranch(String branchId, String tel, String fax, String addr, String contact, String businessHours,
                           TGeoInfo geoInfo) {
        // landmarkId is not a parameter, so it keeps its "" default for objects built here.
        super();
        this.branchId = branchId;
        this.tel = tel;
        this.fax = fax;
        this.addr = addr;
        this.contact = contact;
        this.businessHours = businessHours;
        this.geoInfo = geoInfo;
    }

    /**
     * Copies each field into a new object, and clones geoInfo so the copy does not share it.
     * landmarkId is copied as well.
     */
    @Override
    public TMerchantBranch clone() {
        TMerchantBranch obj = new TMerchantBranch();
        // Strings are immutable, so handing the same references to the copy keeps the two
        // independent; geoInfo is an object and goes through its own clone.
        obj.setBranchId(branchId);
        obj.setTel(tel);
        obj.setFax(fax);
        obj.setAddr(addr);
        obj.setContact(contact);
        obj.setBusinessHours(businessHours);
        obj.setLandmarkId(landmarkId);
        // A null geoInfo stays null in the copy instead of having clone called on it.
        obj.setGeoInfo(geoInfo == null ? null : geoInfo.clone());
        return obj;
    }

    public String getAddr() {
        // Same identity check against the constant as in TMerchant.getAddress; every other locale
        // gets addr unchanged.
        if(LocaleUtils.getLocale() == Locale.SIMPLIFIED_CHINESE)
            return LocaleUtils.localize(addr);
        else
            return addr;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public String getContact() {
        return contact;
    }

    public String getFax() {
        return fax;
    }

    public TGeoInfo getGeoInfo() {
        return geoInfo;
    }

    public String getLandmarkId() {
        return landmarkId;
    }

    public String getTel() {
        return tel;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setGeoInfo(TGeoInfo geoInfo) {
        this.geoInfo = geoInfo;
    }

    public void setLandmarkId(String landmarkId) {
        this.landmarkId = landmarkId;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    @Override
    public String toString() {
        // Builds a tab-separated line such as "Class: Merchant_branch \tbranchId=7\ttel=...\t". It
        // prints the raw addr without localization and leaves out landmarkId.
        StringBuilder sb = new StringBuilder();

        sb.append("Class: Merchant_branch \t");
        sb.append("branchId=").append(branchId).append("\t");
        sb.append("tel=").append(tel).append("\t");
        sb.append("fax=").append(fax).append("\t");
        sb.append("addr=").append(addr).append("\t");
        sb.append("contact=").append(contact).append("\t");
        sb.append("businessHours=").append(businessHours).append("\t");
        sb.append("GeoInfo=").append(geoInfo != null ? geoInfo.toString() : "null").append("\t");
        return sb.toString();
    }
}
