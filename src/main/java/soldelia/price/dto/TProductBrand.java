/*
 * Gson reads only "display_name" and ignores every other brand key; the name is null when that key
 * is absent.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One brand (advertiser) of the product filter; brand selections are keyed by its display name.
 */
public class TProductBrand
{
	@SerializedName("display_name")
	private String displayName;

	public String getDisplayName()
	{
		return displayName;
	}
}
