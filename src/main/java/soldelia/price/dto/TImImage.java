/*
 * A Gson holder of one URL, null when "url" is absent.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

/**
 * An image uploaded for a chat message (the full size or the thumbnail), given by its URL.
 */
public class TImImage
{
	@SerializedName("url")
	private String url;

	public String getUrl()
	{
		return url;
	}
}
