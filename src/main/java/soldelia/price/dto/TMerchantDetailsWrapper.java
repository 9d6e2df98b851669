/*
 * Adds to TStatusWrapper the merchant details object read from the "merchant_detail" key, which is
 * null when that key is missing.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TMerchantDetailsWrapper extends TStatusWrapper
{
    @SerializedName("merchant_detail")
    private TMerchantDetails merchantDetail;

    public TMerchantDetails getMerchantDetail()
    {
        return merchantDetail;
    }

    public void setMerchantDetail(TMerchantDetails merchantDetail)
    {
        this.merchantDetail = merchantDetail;
    }
}
