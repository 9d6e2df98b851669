/*
 * Holds a category list of MerchantDirHomeData; with no key annotation, a name-based parser
 * matches it by the field name.
 */
package soldelia.price.dto;

import java.util.ArrayList;

public class TListMerchantDirListStructure {
	private ArrayList<MerchantDirHomeData> category;

	public ArrayList<MerchantDirHomeData> getCategory() {
		return category;
	}

	public void setCategory(ArrayList<MerchantDirHomeData> category) {
		this.category = category;
	}
}
