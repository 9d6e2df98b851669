/*
 * Serializable holder for a list of TSearchSuggestion in the field suggestions, which stays null
 * until parsed or set.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.List;

public class TListSearchSuggestion implements Serializable{
	private List<TSearchSuggestion> suggestions;

	public List<TSearchSuggestion> getSuggestions() {
		return suggestions;
	}

	public void setSuggestions(List<TSearchSuggestion> suggestions) {
		this.suggestions = suggestions;
	}
}
