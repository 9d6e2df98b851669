/*
 * Status response carrying the combined feature-product and banner payload read from
 * list_feature_product_and_banner.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListFeatureProductWrapper extends TStatusWrapper{

	@SerializedName("list_feature_product_and_banner")
	private TListFeatureProduct listProductAndBanner;



	public TListFeatureProduct getListProductAndBanner() {
		return listProductAndBanner;
	}

	public void setListProductAndBanner(TListFeatureProduct listProductAndBanner) {
		this.listProductAndBanner = listProductAndBanner;
	}

}
