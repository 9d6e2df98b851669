/*
 * Response wrapper reading list_neary_merchant_landmark into a list of TLandMark. The annotation
 * must match that key exactly, and the list is null, not empty, when the key is absent.
 */
package soldelia.price.dto;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TListNearyMerLandmarkWrapper extends TStatusWrapper{

	@SerializedName("list_neary_merchant_landmark")
	private ArrayList<TLandMark> nearbymerchantLandmark;

	public ArrayList<TLandMark> getNearbymerchantLandmark() {
		return nearbymerchantLandmark;
	}

	public void setNearbymerchantLandmark(ArrayList<TLandMark> nearbymerchantLandmark) {
		this.nearbymerchantLandmark = nearbymerchantLandmark;
	}
	
	
}
