/*
 * Gson fills type, title and items from their keys. type is plain text, so a null or unknown type
 * counts as a shop group under the rule above, and items is null when its key is absent.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * One titled group of search suggestions; type "product" marks product suggestions, any other
 * type shop suggestions.
 */
public class TSearchSuggestion implements Serializable {
	@SerializedName("type")
	private String type;

	@SerializedName("title")
	private String title;

	@SerializedName("items")
	private List<TSearchSuggestionItem> items;

	public List<TSearchSuggestionItem> getItems() {
		return items;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}
}
