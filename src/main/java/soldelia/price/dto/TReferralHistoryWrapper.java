/*
 * Extends TStatusWrapper with the "histories" key decoded into a TListReferralBuyHistory, which
 * stays null when absent; the setter stores into that field despite its parameter's name.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TReferralHistoryWrapper extends TStatusWrapper {
    @SerializedName("histories")
    private TListReferralBuyHistory listReferralBuyHistory;

    public TListReferralBuyHistory getListReferralBuyHistory() {
        return listReferralBuyHistory;
    }

    public void setListReferralBuyHistory(TListReferralBuyHistory listQuotationFilter) {
        this.listReferralBuyHistory = listQuotationFilter;
    }
}
