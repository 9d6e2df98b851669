/*
 * Holds the expiry_days setting exactly as received, kept as a String with no numeric parsing
 * here.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TTradeItemsConfig
{
	@SerializedName("expiry_days")
	private String expiryDays;

	public String getExpiryDays()
	{
		return expiryDays;
	}

	public void setExpiryDays(String expiryDays)
	{
		this.expiryDays = expiryDays;
	}
}
