/*
 * Extends TSalesLocation with a geoInfo field of its own, and overrides the geoInfo getter and
 * setter to read and write that field instead of the parent's private one. toString reports that
 * field first, then the parent's string fields through their getters, the parent's own toString
 * and the getters inherited from TQuotation.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

public class TSalesLocationWithGeoLocation extends TSalesLocation implements Serializable {

    /**
     * Hides the parent's private geoInfo; the two fields are independent, and only this one is
     * reached through getGeoInfo and setGeoInfo here.
     */
    private TGeoInfo geoInfo;

    /**
     * Empty Constructor.
     */
    public TSalesLocationWithGeoLocation() {
        super();
    }
    
    /**
     * Constructor
     * @param geoInfo Geo Location Information.
     */
    public TSalesLocationWithGeoLocation(TGeoInfo geoInfo) {
        // Sets only this class's geoInfo; every inherited field keeps its default.
        super();
        this.geoInfo = geoInfo;
    }

    // -------- Get - Set Functions ------------------------

    /**
     * @return the geoInfo
     */
    public TGeoInfo getGeoInfo() {
        return geoInfo;
    }

    /**
     * @param geoInfo the geoInfo to set
     */
    public void setGeoInfo(TGeoInfo geoInfo) {
        this.geoInfo = geoInfo;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The embedded super.toString() prints the parent's own geoInfo field, which is separate
        // from the geoInfo printed at the start. The inherited clone builds a plain TSalesLocation
        // and copies that parent field, not this one. Prices appear as raw strings, and getClass()
        // and hashCode() are appended at the end.
        return "TSalesLocationWithGeoLocation [geoInfo=" + geoInfo
                + ", getMerchantId()=" + getMerchantId()
                + ", getMerchantName()=" + getMerchantName() + ", getBranchId()="
                + getBranchId() + ", getBranchAddress()=" + getBranchAddress()
                + ", getBranchTel()=" + getBranchTel() + ", getHongPrice()="
                + getHongPrice() + ", getHongPriceDisplay()="
                + getHongPriceDisplay() + ", getWaterPrice()="
                + getWaterPrice() + ", getWaterPriceDisplay()="
                + getWaterPriceDisplay() + ", getPriceSourceType()="
                + getPriceSourceType() + ", getLastUpdateDate()="
                + getLastUpdateDate() + ", getLastUpdateDateDisplay()="
                + getLastUpdateDateDisplay() + ", getIsCheap()="
                + getIsCheap() + ", getPriceTable()=" + getPriceTable()
                + ", getPriceId()=" + getPriceId() + ", getRemarks()="
                + getRemarks() + ", toString()=" + super.toString()
                + ", getProductId()=" + getProductId()
                + ", getProductModel()=" + getProductModel()
                + ", getMerchantLevel()=" + getMerchantLevel()
                + ", getMerchantAddress()=" + getMerchantAddress()
                + ", getMerchantTel()=" + getMerchantTel()
                + ", getMerchantServiceCount()=" + getMerchantServiceCount()
                + ", getMerchantServiceCountIn30Day()="
                + getMerchantServiceCountIn30Day() + ", getDiscount()="
                + getDiscount() + ", getDiscountedHongPriceDisplay()="
                + getDiscountedHongPriceDisplay()
                + ", getDiscountedWaterPriceDisplay()="
                + getDiscountedWaterPriceDisplay() + ", getPriceSourceName()="
                + getPriceSourceName() + ", getSubmitType()=" + getSubmitType()
                + ", getIsNew()=" + getIsNew() + ", getClass()="
                + getClass() + ", hashCode()=" + hashCode() + "]";
    }


}
