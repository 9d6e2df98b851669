/*
 * Gson reads "full_name". The setter lets a screen build an item with the no-arg constructor and
 * setFullName(text), with no JSON involved.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One search suggestion; searching it searches its full name. Screens also build one from the
 * typed text.
 */
public class TSearchSuggestionItem implements Serializable {
	@SerializedName("full_name")
	private String fullName;

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
}
