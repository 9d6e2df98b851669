/*
 * Holds one offer with its merchant and branch contact details, as public snake_case fields whose
 * names are also the JSON keys Gson would use. Every field defaults to "". The getters and setters
 * only wrap those fields, using lower-cased compound names.
 */
package soldelia.price.dto;

import java.io.Serializable;

public class TOfferDetails implements Serializable {

    /**
     * These fields are public, so code can read or write them directly without the accessors, and
     * both routes touch the same field.
     */
    public String offer_id = "";
    public String merchant_id = "";
    public String branch_id = "";
    public String merchant_name = "";
    public String addr = "";
    public String logo_path = "";
    public String title = "";
    public String content = "";
    public String image_path = "";
    public String tel = "";
    public String fax = "";
    public String business_hours = "";

    /**
     * Returns addr as stored; unlike TMerchant and TMerchantBranch, there is no Simplified Chinese
     * localization here.
     */
    public String getAddr() {
        return addr;
    }

    /**
     * Accessor names join words without camel case, so getBranchid and setBranchid map to
     * branch_id, and the id, path and name accessors below follow the same pattern.
     */
    public String getBranchid() {
        return branch_id;
    }

    public String getBusinessHours() {
        return business_hours;
    }

    public String getContent() {
        return content;
    }

    public String getFax() {
        return fax;
    }

    public String getImagepath() {
        return image_path;
    }

    public String getLogopath() {
        return logo_path;
    }

    public String getMerchantid() {
        return merchant_id;
    }

    public String getMerchantname() {
        return merchant_name;
    }

    public String getOfferid() {
        return offer_id;
    }

    public String getTel() {
        return tel;
    }

    public String getTitle() {
        return title;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setBranchid(String branchid) {
        this.branch_id = branchid;
    }

    public void setBusinessHours(String businessHours) {
        this.business_hours = businessHours;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setImagepath(String imagepath) {
        this.image_path = imagepath;
    }

    public void setLogopath(String logopath) {
        this.logo_path = logopath;
    }

    public void setMerchantid(String merchantid) {
        this.merchant_id = merchantid;
    }

    public void setMerchantname(String merchantname) {
        this.merchant_name = merchantname;
    }

    public void setOfferid(String offerid) {
        this.offer_id = offerid;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
