package soldelia.price.dto;

import t.m.e.s.c;

/**
 * Adds the campaign product detail to the fields inherited from TStatusWrapper.
 */
public class TCampaignProductDetailWrapper extends TStatusWrapper {

    @c("ms_product_detail")
    private TCampaignProductDetail campaignProductDetail;

    public TCampaignProductDetail getCampaignProductDetail() {
        return campaignProductDetail;
    }

    public void setCampaignProductDetail(TCampaignProductDetail campaignProductDetail) {
        this.campaignProductDetail = campaignProductDetail;
    }

}
