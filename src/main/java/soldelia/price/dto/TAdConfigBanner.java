/*
 * Binds a banner ad configuration: one shared ad-info block plus six per-screen sections, each
 * filled from its own JSON key. All the screen fields share the TAdConfigSection type, so the same
 * code can read zones from any screen. A missing key leaves that field null rather than an empty
 * section, so callers null-check per screen.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TAdConfigBanner {

    /**
     * The provider settings live here once, apart from the per-screen sections.
     */
    @SerializedName("ad_info")
    private TAdConfigAdInfo adInfo;
    /**
     * Each key must match the JSON exactly. Gson ignores unknown keys by default, so a mismatch
     * leaves the field null without raising any error.
     */
    @SerializedName("news_content")
    private TAdConfigSection newsContent;
    @SerializedName("news_list")
    private TAdConfigSection newsList;
    @SerializedName("product_list")
    private TAdConfigSection productList;
    @SerializedName("quotation_list")
    private TAdConfigSection quotationList;
    @SerializedName("search_result_list")
    private TAdConfigSection searchResultList;
    @SerializedName("trade_product_list")
    private TAdConfigSection tradeProductList;

    public TAdConfigAdInfo getAdInfo() {
        return adInfo;
    }

    public TAdConfigSection getNewsContent() {
        return newsContent;
    }

    public TAdConfigSection getNewsList() {
        return newsList;
    }

    public TAdConfigSection getProductList() {
        return productList;
    }

    public TAdConfigSection getQuotationList() {
        return quotationList;
    }

    public TAdConfigSection getSearchResultList() {
        return searchResultList;
    }

    public TAdConfigSection getTradeProductList() {
        return tradeProductList;
    }

    public void setAdInfo(TAdConfigAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setNewsContent(TAdConfigSection newsContent) {
        this.newsContent = newsContent;
    }

    public void setNewsList(TAdConfigSection newsList) {
        this.newsList = newsList;
    }

    public void setProductList(TAdConfigSection productList) {
        this.productList = productList;
    }

    public void setQuotationList(TAdConfigSection quotationList) {
        this.quotationList = quotationList;
    }

    public void setSearchResultList(TAdConfigSection searchResultList) {
        this.searchResultList = searchResultList;
    }

    public void setTradeProductList(TAdConfigSection tradeProductList) {
        this.tradeProductList = tradeProductList;
    }
}
