/*
 * Both fields are null when their keys are absent, so a null url means the keyword is searched.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One hot-search keyword; when url is set, tapping it opens that link instead of searching.
 */
public class SearchItem {

	@SerializedName("keyword")
	private String keyword;

	@SerializedName("url")
	private String url;

	public String getKeyword() {
		return keyword;
	}

	public String getUrl() {
		return url;
	}
}
