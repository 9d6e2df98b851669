/*
 * Adds the campaign product detail, read from the JSON key ms_product_detail, to the status fields
 * that TStatusWrapper contributes to the same response object.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TCampaignProductDetailWrapper extends TStatusWrapper {

    @SerializedName("ms_product_detail")
    private TCampaignProductDetail campaignProductDetail;

    public TCampaignProductDetail getCampaignProductDetail() {
        return campaignProductDetail;
    }

    public void setCampaignProductDetail(TCampaignProductDetail campaignProductDetail) {
        this.campaignProductDetail = campaignProductDetail;
    }

}
