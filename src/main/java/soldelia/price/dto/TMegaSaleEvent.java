/*
 * Mega-sale event model filled by Gson from snake_case keys: id, title, ga_name, description,
 * direction, two date ranges, terms URL, two referral messages and a product count, all kept as
 * strings. Fields without an annotation (banner, banner2, products) map to JSON keys equal to
 * their field names. Most strings default to empty so a missing key still reads as non-null, while
 * the referral messages and product count stay null.
 */
package soldelia.price.dto;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TMegaSaleEvent {

    @SerializedName("event_id")
    private String eventId = "";

    @SerializedName("title")
    private String title = "";

    @SerializedName("ga_name")
    private String gaName = "";

    @SerializedName("event_desc")
    private String eventDesc = "";

    @SerializedName("direction")
    private String direction = "";

    /**
     * Two date pairs are kept, display_start/end and start/end, both as raw strings with no
     * parsing or ordering check here.
     */
    @SerializedName("display_start_date")
    private String displayStartDate = "";

    @SerializedName("display_end_date")
    private String displayEndDate = "";

    @SerializedName("start_date")
    private String startDate = "";

    @SerializedName("end_date")
    private String endDate = "";

    @SerializedName("t_and_c_url")
    private String tncUrl = "";

    /**
     * No default here, so these stay null when the key is absent, unlike the empty-string fields
     * above.
     */
    @SerializedName("ref_buy_msg_1")
    private String referralBuyMsg1;

    @SerializedName("ref_buy_msg_2")
    private String referralBuyMsg2;

    /**
     * The count arrives as a string and is not converted; an absent key leaves it null.
     */
    @SerializedName("product_count")
    private String productCount;

    /**
     * Second banner, read from the "banner2" key since it has no annotation; null when absent.
     */
    private TBanner banner2;

    public TBanner getBanner2() {
        return banner2;
    }

    public void setBanner2(TBanner banner2) {
        this.banner2 = banner2;
    }

    public String getTncUrl() {
        return tncUrl;
    }

    public void setTncUrl(String tncUrl) {
        this.tncUrl = tncUrl;
    }

    public ArrayList<MSProduct> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<MSProduct> products) {
        this.products = products;
    }

    /**
     * Declared after its accessors but still initialised before Gson fills it, so the list is
     * empty rather than null when the key is missing; an explicit JSON null still replaces it.
     */
    private ArrayList<MSProduct> products = new ArrayList<MSProduct>();
    /**
     * Primary banner, read from the "banner" key; null when absent.
     */
    private TBanner banner;

    public TBanner getBanner() {
        return banner;
    }

    public void setBanner(TBanner banner) {
        this.banner = banner;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGaName() {
        return gaName;
    }

    public void setGaName(String gaName) {
        this.gaName = gaName;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDisplayStartDate() {
        return displayStartDate;
    }

    public void setDisplayStartDate(String displayStartDate) {
        this.displayStartDate = displayStartDate;
    }

    public String getDisplayEndDate() {
        return displayEndDate;
    }

    public void setDisplayEndDate(String displayEndDate) {
        this.displayEndDate = displayEndDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getReferralBuyMsg1() {
        return referralBuyMsg1;
    }

    public void setReferralBuyMsg1(String referralBuyMsg1) {
        this.referralBuyMsg1 = referralBuyMsg1;
    }

    public String getReferralBuyMsg2() {
        return referralBuyMsg2;
    }

    public void setReferralBuyMsg2(String referralBuyMsg2) {
        this.referralBuyMsg2 = referralBuyMsg2;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }


}
