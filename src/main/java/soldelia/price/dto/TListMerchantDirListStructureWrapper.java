/*
 * Response wrapper reading list_merchant_directory_category_structure into
 * TListMerchantDirListStructure. The category list sits one level deeper, reached through
 * getListMerchantDirListStructure().getCategory(), and either step may be null.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListMerchantDirListStructureWrapper extends TStatusWrapper {
	@SerializedName("list_merchant_directory_category_structure")
	private TListMerchantDirListStructure listMerchantDirListStructure;

	public TListMerchantDirListStructure getListMerchantDirListStructure() {
		return listMerchantDirListStructure;
	}

	public void setListMerchantDirListStructure(
			TListMerchantDirListStructure listMerchantDirListStructure) {
		this.listMerchantDirListStructure = listMerchantDirListStructure;
	}
}
