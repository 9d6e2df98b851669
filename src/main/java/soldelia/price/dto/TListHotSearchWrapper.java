/*
 * Holds the parsed response of a hot-search request. On top of whatever TStatusWrapper
 * contributes, it carries six lists of SearchItem, each bound by @SerializedName to its own JSON
 * key. Gson fills the fields directly, so the getters return exactly what was parsed. A list whose
 * key is missing stays null rather than empty.
 */
package soldelia.price.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TListHotSearchWrapper extends TStatusWrapper{

	/**
	 * This key has no suffix; each of the other five keys adds a suffix to list_hot_search.
	 */
	@SerializedName("list_hot_search")
	private List<SearchItem> listHotSearch;
	
	@SerializedName("list_hot_search_ec")
	private List<SearchItem> listHotSearchEc;
	
	@SerializedName("list_hot_search_merchant")
	private List<SearchItem> listHotSearchMerchant;

	@SerializedName("list_hot_search_news")
	private List<SearchItem> listHotSearchNews;

	/**
	 * The JSON key list_hot_search_house differs from the field name, so renaming either one must
	 * keep this annotation in step.
	 */
	@SerializedName("list_hot_search_house")
	private List<SearchItem> listHotSearchProperty;

	@SerializedName("list_hot_search_trade")
	private List<SearchItem> listHotSearchTrade;
	
	public List<SearchItem> getListHotSearch() {
		return listHotSearch;
	}

	public List<SearchItem> getListHotSearchEc() {
		return listHotSearchEc;
	}

	public List<SearchItem> getListHotSearchMerchant() {
		return listHotSearchMerchant;
	}

	public List<SearchItem> getListHotSearchNews() {
		return listHotSearchNews;
	}

	public List<SearchItem> getListHotSearchProperty() {
		return listHotSearchProperty;
	}

	public List<SearchItem> getListHotSearchTrade() {
		return listHotSearchTrade;
	}

	public void setListHotSearch(List<SearchItem> listHotSearch) {
		this.listHotSearch = listHotSearch;
	}

	public void setListHotSearchEc(List<SearchItem> listHotSearchEc) {
		this.listHotSearchEc = listHotSearchEc;
	}

	public void setListHotSearchMerchant(List<SearchItem> listHotSearchMerchant) {
		this.listHotSearchMerchant = listHotSearchMerchant;
	}

	public void setListHotSearchNews(List<SearchItem> listHotSearchNews) {
		this.listHotSearchNews = listHotSearchNews;
	}

	public void setListHotSearchProperty(List<SearchItem> listHotSearchProperty) {
		this.listHotSearchProperty = listHotSearchProperty;
	}

	public void setListHotSearchTrade(List<SearchItem> listHotSearchTrade) {
		this.listHotSearchTrade = listHotSearchTrade;
	}

}
