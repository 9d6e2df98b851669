/*
 * Holds the campaign product detail section of a response as Gson binds it: the product info
 * object, the list of merchants, a status bar and the remaining quantity, each under the JSON key
 * named in its annotation. The getters and setters pass references through with no copying or
 * defaults, so a key missing from the JSON leaves its field null.
 */
package soldelia.price.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TCampaignProductDetail {

    @SerializedName("product_detail")
    private TCampaignProductDetailInfo info;
    @SerializedName("ms_merchant_list")
    private List<TCampaignMerchant> merchants;
    @SerializedName("status_bar")
    private TMsStatusBar statusBar;
    @SerializedName("total_remain_quantity")
    private String totalRemainQuantity;

    public TCampaignProductDetailInfo getInfo() {
        return info;
    }

    public List<TCampaignMerchant> getMerchants() {
        return merchants;
    }

    public TMsStatusBar getStatusBar() {
        return statusBar;
    }

    public String getTotalRemainQuantity() {
        return totalRemainQuantity;
    }

    public void setInfo(TCampaignProductDetailInfo info) {
        this.info = info;
    }

    public void setMerchants(List<TCampaignMerchant> merchants) {
        this.merchants = merchants;
    }

    public void setStatusBar(TMsStatusBar statusBar) {
        this.statusBar = statusBar;
    }

    public void setTotalRemainQuantity(String totalRemainQuantity) {
        this.totalRemainQuantity = totalRemainQuantity;
    }
}
