/*
 * Holds one merchant branch's quote on top of the fields inherited from TQuotation: identity and
 * contact details, two prices each kept as a raw string and a display string, the price source,
 * the update date, and a distance from the current location. The numeric form of each price is
 * parsed from its string on first request and cached. getCheapestPrice builds on those two cached
 * numbers and caches its own result. None of the caches is reset by the setters, so a price string
 * changed after a numeric getter has run is not reflected in the numbers. clone copies the
 * declared fields into a fresh object whose caches start empty again.
 */
package soldelia.price.base.dto;

import java.io.Serializable;

import soldelia.price.base.util.TUtil;

public class TSalesLocation extends TQuotation implements Serializable {

    /**
     * Kept as a reference: clone hands the same TGeoInfo object to the copy, and toString prints
     * it through its own toString.
     */
    private TGeoInfo geoInfo;
    private String merchantId = "";
    private String merchantName = "";
    private String branchId = "";
    private String branchAddress = "";
    private String branchTel = "";
    private String hongPrice = "";
    /**
     * -1.0 marks "not parsed yet"; any negative value makes getHongPriceDouble parse again, so a
     * parsed negative price such as "-5" is re-parsed on every call.
     */
    private Double hongPriceDouble = -1.0;
    private String hongPriceDisplay = "";
    private String waterPrice = "";
    private Double waterPriceDouble = -1.0;
    private String waterPriceDisplay = "";
    private String priceSourceType = "";
    private String lastUpdateDate = "";
    private String lastUpdateDateDisplay = "";
    private String isCheap = "";
    private String priceTable = "";
    private String priceId = "";
    private String remarks = "";
    /**
     * Float.MAX_VALUE means no distance has been set, and it is larger than any real distance.
     */
    private float distanceFromCurrentLocation = Float.MAX_VALUE;

    // Cached lower of the water and hong prices; negative until computed.
    private double cheapestPrice = -1.00;

    /**
     * Used by clone; every field keeps its declared default: empty strings, -1 caches, null
     * geoInfo and Float.MAX_VALUE distance.
     */
    public TSalesLocation() {
        super();
    }

    // -------- Construction Functions

    public TSalesLocation(String merchantId, String merchantName, String branchId, String branchAddress, String branchTel, String hongPrice
            , String hongPriceDisplay, String waterPrice, String waterPriceDisplay, String priceSource, String updateDate
            , String updateDateDisplay, String isCheap, String priceTable, String priceId, String remarks) {
        // geoInfo and distance are not parameters, so they keep their defaults. The numeric caches
        // stay at -1 until a numeric getter first runs. The priceSource argument is stored in
        // priceSourceType.
        super();
        this.merchantId = merchantId;
        this.merchantName = merchantName;
        this.branchId = branchId;
        this.branchAddress = branchAddress;
        this.branchTel = branchTel;
        this.hongPrice = hongPrice;
        this.hongPriceDisplay = hongPriceDisplay;
        this.waterPrice = waterPrice;
        this.waterPriceDisplay = waterPriceDisplay;
        this.priceSourceType = priceSource;
        this.lastUpdateDate = updateDate;
        this.lastUpdateDateDisplay = updateDateDisplay;
        this.isCheap = isCheap;
        this.priceTable = priceTable;
        this.priceId = priceId;
        this.remarks = remarks;
    }


    // -------- Get - Set Functions -----------------------

    public String getMerchantId() {
        return merchantId;
    }
    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
    public String getMerchantName() {
        return merchantName;
    }
    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
    public String getBranchId() {
        return branchId;
    }
    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }
    public String getBranchAddress() {
        return branchAddress;
    }
    public void setBranchAddress(String branchAddress) {
        this.branchAddress = branchAddress;
    }
    public String getBranchTel() {
        return branchTel;
    }
    public void setBranchTel(String branchTel) {
        this.branchTel = branchTel;
    }
    public String getHongPrice() {
        return hongPrice;
    }
    public Double getHongPriceDouble() {
        // Parses only while the cache is negative. A null or non-numeric hongPrice throws, is
        // logged through TUtil.printException and is cached as Double.MAX_VALUE. That failure is
        // not retried, and the price loses every cheapest-price comparison. For example, "abc"
        // gives MAX_VALUE, while "95.5" gives 95.5.
        if (hongPriceDouble < 0) {
            try {
                hongPriceDouble = Double.parseDouble(hongPrice);
            } catch (Exception e) {
            	TUtil.printException(e);
                hongPriceDouble = Double.MAX_VALUE;
            }
        }
        return hongPriceDouble;
    }
    /**
     * Does not reset hongPriceDouble or cheapestPrice, so a value already parsed stays in use.
     */
    public void setHongPrice(String hongPrice) {
        this.hongPrice = hongPrice;
    }
    public String getHongPriceDisplay() {
        return hongPriceDisplay;
    }
    public void setHongPriceDisplay(String hongPriceDisplay) {
        this.hongPriceDisplay = hongPriceDisplay;
    }
    public String getWaterPrice() {
        return waterPrice;
    }
    /**
     * Same lazy parse and Double.MAX_VALUE fallback as getHongPriceDouble, applied to waterPrice.
     */
    public Double getWaterPriceDouble() {
        if (waterPriceDouble < 0) {
            try {
                waterPriceDouble = Double.parseDouble(waterPrice);
            } catch (Exception e) {
            	TUtil.printException(e);
                waterPriceDouble = Double.MAX_VALUE;
            }
        }
        return waterPriceDouble;
    }
    /**
     * Does not reset waterPriceDouble or cheapestPrice.
     */
    public void setWaterPrice(String waterPrice) {
        this.waterPrice = waterPrice;
    }
    public String getWaterPriceDisplay() {
        return waterPriceDisplay;
    }
    public void setWaterPriceDisplay(String waterPriceDisplay) {
        this.waterPriceDisplay = waterPriceDisplay;
    }
    public double getCheapestPrice() {
        // Computed once, while cheapestPrice is still negative.
        if (cheapestPrice < 0) {
            // Both getters run here before the fields are read on the next lines, which fills both
            // caches first; reading the fields directly would still see -1. On a tie the hong
            // price is taken. Example: water "120", hong "95.5" gives 95.5. If water fails to
            // parse it becomes MAX_VALUE and hong wins.
            if (getWaterPriceDouble() < getHongPriceDouble())
                cheapestPrice = waterPriceDouble;
            else
                cheapestPrice = hongPriceDouble;
        }
        return cheapestPrice;
    }
    public String getPriceSourceType() {
        return priceSourceType;
    }
    public void setPriceSourceType(String priceSource) {
        this.priceSourceType = priceSource;
    }
    public String getLastUpdateDate() {
        return lastUpdateDate;
    }
    public void setLastUpdateDate(String updateDate) {
        this.lastUpdateDate = updateDate;
    }
    public String getLastUpdateDateDisplay() {
        return lastUpdateDateDisplay;
    }
    public void setLastUpdateDateDisplay(String updateDateDisplay) {
        this.lastUpdateDateDisplay = updateDateDisplay;
    }
    public String getIsCheap() {
        return isCheap;
    }
    public void setIsCheap(String isCheap) {
        this.isCheap = isCheap;
    }
    public String getPriceTable() {
        return priceTable;
    }
    public void setPriceTable(String priceTable) {
        this.priceTable = priceTable;
    }
    public String getPriceId() {
        return priceId;
    }
    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }
    public String getRemarks() {
        return remarks;
    }
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
    public TGeoInfo getGeoInfo() {
        return geoInfo;
    }
    public void setGeoInfo(TGeoInfo geoInfo) {
        this.geoInfo = geoInfo;
    }
    public float getDistanceFromCurrentLocation() {
        return distanceFromCurrentLocation;
    }
    public void setDistanceFromCurrentLocation(
            float distanceFromCurrentLocation) {
        this.distanceFromCurrentLocation = distanceFromCurrentLocation;
    }

    // -------- Function ---------------------------------

    public TSalesLocation clone() {
        // Built through the no-arg constructor and setters, so the copy's numeric caches and
        // cheapestPrice start at -1 and are recomputed from the copied strings. geoInfo is shared
        // rather than copied.
        TSalesLocation newSalesLocation = new TSalesLocation();
        newSalesLocation.setMerchantId(merchantId);
        newSalesLocation.setMerchantName(merchantName);
        newSalesLocation.setBranchId(branchId);
        newSalesLocation.setBranchAddress(branchAddress);
        newSalesLocation.setBranchTel(branchTel);
        newSalesLocation.setHongPrice(hongPrice);
        newSalesLocation.setHongPriceDisplay(hongPriceDisplay);
        newSalesLocation.setWaterPrice(waterPrice);
        newSalesLocation.setWaterPriceDisplay(waterPriceDisplay);
        newSalesLocation.setPriceSourceType(priceSourceType);
        newSalesLocation.setLastUpdateDate(lastUpdateDate);
        newSalesLocation.setLastUpdateDateDisplay(lastUpdateDateDisplay);
        newSalesLocation.setIsCheap(isCheap);
        newSalesLocation.setPriceTable(priceTable);
        newSalesLocation.setPriceId(priceId);
        newSalesLocation.setRemarks(remarks);
        newSalesLocation.setGeoInfo(geoInfo);
        newSalesLocation.setDistanceFromCurrentLocation(distanceFromCurrentLocation);
        return newSalesLocation;
    }

    public String toString() {
        // Produces a fixed label followed by tab-separated name=value pairs for the declared
        // fields; the cached numbers and cheapestPrice are left out.
        String data = "Class: Sales_location \t";
        data += "merchantId=" + merchantId + "\t";
        data += "merchantName=" + merchantName + "\t";
        data += "branchId=" + branchId + "\t";
        data += "branchAddress=" + branchAddress + "\t";
        data += "branchTel=" + branchTel + "\t";
        data += "hongPrice=" + hongPrice + "\t";
        data += "hongPriceDisplay=" + hongPriceDisplay + "\t";
        data += "waterPrice=" + waterPrice + "\t";
        data += "waterPriceDisplay=" + waterPriceDisplay + "\t";
        data += "priceSourceType=" + priceSourceType + "\t";
        data += "lastUpdateDate=" + lastUpdateDate + "\t";
        data += "lastUpdateDateDisplay=" + lastUpdateDateDisplay + "\t";
        data += "isCheap=" + isCheap + "\t";
        data += "priceTable=" + priceTable + "\t";
        data += "priceId=" + priceId + "\t";
        data += "remarks=" + remarks + "\t";
        data += "geoInfo=" + geoInfo + "\t";
        data += "distanceFromCurrentLocation=" + distanceFromCurrentLocation + "\t";
        return data;
    }

}
