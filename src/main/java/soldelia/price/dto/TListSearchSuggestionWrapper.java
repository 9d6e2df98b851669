/*
 * Response wrapper reading list_search_suggestion into TListSearchSuggestion. Callers reach the
 * suggestions through getListSearchSuggestion().getSuggestions(), and either call may return null.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListSearchSuggestionWrapper extends TStatusWrapper{
	
	@SerializedName("list_search_suggestion")
	private TListSearchSuggestion listSearchSuggestion;

	public TListSearchSuggestion getListSearchSuggestion() {
		return listSearchSuggestion;
	}

	public void setListSearchSuggestion(
			TListSearchSuggestion listSearchSuggestion) {
		this.listSearchSuggestion = listSearchSuggestion;
	}
	
}
