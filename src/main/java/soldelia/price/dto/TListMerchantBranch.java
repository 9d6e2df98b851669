/*
 * Serializable holder for the merchant_branch array of TMerchantBranch, as nested in the
 * branch-list wrapper. The list has no default and stays null until parsed or set.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TListMerchantBranch implements Serializable {
	@SerializedName("merchant_branch")
	private ArrayList<TMerchantBranch> merchantBranch;

	public ArrayList<TMerchantBranch> getMerchantBranch() {
		return merchantBranch;
	}

	public void setMerchantBranch(ArrayList<TMerchantBranch> merchantBranch) {
		this.merchantBranch = merchantBranch;
	}
}
