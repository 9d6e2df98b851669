/*
 * A status response carrying two TImImage values from one reply: the full entry under key full and
 * the thumb entry, which is stored in thumbnail. Either value stays null when its key is missing.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TUploadImImageWrapper extends TStatusWrapper
{
	@SerializedName("full")
	private TImImage full;

	@SerializedName("thumb")
	private TImImage thumbnail;

	public TImImage getFull()
	{
		return full;
	}

	public TImImage getThumbnail()
	{
		return thumbnail;
	}

	public void setFull(TImImage full)
	{
		this.full = full;
	}

	public void setThumbnail(TImImage thumbnail)
	{
		this.thumbnail = thumbnail;
	}
}
