/*
 * Extends TStatusWrapper with two payload parts: the "order" key decodes into a
 * TReferralBuyHistory held as referralBuy, and "charity" into a TCharity. Either stays null when
 * its key is absent.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TReferralBuyWrapper extends TStatusWrapper {
    @SerializedName("order")
    private TReferralBuyHistory referralBuy;

    @SerializedName("charity")
    private TCharity charity;

    public TReferralBuyHistory getReferralBuy() {
        return referralBuy;
    }

    public TCharity getCharity() {
        return charity;
    }

    public void setReferralBuy(TReferralBuyHistory value) {
        this.referralBuy = value;
    }

    public void setCharity(TCharity value) {
        this.charity = value;
    }

}
