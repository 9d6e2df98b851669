/*
 * Response wrapper for a search: the list_searchs key holds the grouped results, alongside a
 * spelling string and a with_results int.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListSearchWrapper extends TStatusWrapper {

	@SerializedName("list_searchs")
	private TListSearch listSearch;
	/**
	 * spelling defaults to ""; with_results is a primitive, so it reads 0 when the key is missing.
	 */
	private String spelling = "";
	private int with_results;

	public TListSearch getListSearch() {
		return listSearch;
	}
	
	public String getSpelling() {
		return spelling;
	}
	
	public int getWith_results() {
		return with_results;
	}
	
	public void setListSearch(TListSearch listSearch) {
		this.listSearch = listSearch;
	}
	
	public void setSpelling(String spelling) {
		this.spelling = spelling;
	}
	
	public void setWith_results(int with_results) {
		this.with_results = with_results;
	}
}
