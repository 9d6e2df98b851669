/*
 * Response wrapper whose list_merchant_branch key parses into TListMerchantBranch. Callers reach
 * the branches through getListMerchantBranch().getMerchantBranch(), and either step can be null.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListMerchantBranchWrapper extends TStatusWrapper {
	@SerializedName("list_merchant_branch")
	private TListMerchantBranch listMerchantBranch;

	public TListMerchantBranch getListMerchantBranch() {
		return listMerchantBranch;
	}

	public void setListMerchantBranch(TListMerchantBranch listMerchantBranch) {
		this.listMerchantBranch = listMerchantBranch;
	}
}
