/*
 * Carries the landmark merchant list from a status response.
 */
package soldelia.price.dto;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TListLandMarkMerchantWrapper extends TStatusWrapper {
	/**
	 * Empty by default, so a response without this key still yields a non-null list; setMerchant
	 * can replace it with null.
	 */
	@SerializedName("list_landmark_merchant")
	private ArrayList<TMerchant> merchant = new ArrayList<TMerchant>();

	public ArrayList<TMerchant> getMerchant() {
		return merchant;
	}

	public void setMerchant(ArrayList<TMerchant> merchant) {
		this.merchant = merchant;
	}

}
