/*
 * Holds grouped search results (ec products, merchants, news, products and trades) together with a
 * search session string, a search tracking string and a DfpTarget. The five result sections have
 * no annotations and bind by field name, while the other three use snake_case keys. Every field
 * has a getter; dfpTarget has no setter, and trades is set through setTrade.
 */
package soldelia.price.dto;

import soldelia.price.dto.DfpTarget;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TListSearch implements Serializable {
	
	/**
	 * Each result section is null whenever the response omits it, so callers check every section
	 * before use.
	 */
	private TListSearchEc ecproducts;
	private TListSearchMerchants merchants;
	private TListSearchNews news;
	private TListSearchProducts products;
	private TListSearchTrade trades;
	@SerializedName("search_session")
	private String searchSession;
	@SerializedName("search_tracking")
	private String searchTracking;
	@SerializedName("dfp_target")
	private DfpTarget dfpTarget;

	public TListSearchEc getEcproducts() {
		return ecproducts;
	}
	
	public TListSearchMerchants getMerchants() {
		return merchants;
	}
	
	public TListSearchNews getNews() {
		return news;
	}
	
	public TListSearchProducts getProducts() {
		return products;
	}
	
	public String getSearchSession() {
		return searchSession;
	}
	
	public String getSearchTracking() {
		return searchTracking;
	}
	
	public TListSearchTrade getTrades(){
		return trades;
	}
	
	public void setEcproducts(TListSearchEc ecproducts) {
		this.ecproducts = ecproducts;
	}
	
	public void setMerchants(
			TListSearchMerchants merchants) {
		this.merchants = merchants;
	}
	
	public void setNews(TListSearchNews news) {
		this.news = news;
	}
	
	public void setProducts(TListSearchProducts products) {
		this.products = products;
	}
	
	public void setSearchSession(String searchSession) {
		this.searchSession = searchSession;
	}
	
	public void setSearchTracking(String searchTracking) {
		this.searchTracking = searchTracking;
	}
	
	public void setTrade(TListSearchTrade trades){
		this.trades = trades;
	}

	public DfpTarget getDfpTarget() {
		return dfpTarget;
	}
}
