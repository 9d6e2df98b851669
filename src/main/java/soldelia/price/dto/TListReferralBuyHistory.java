/*
 * Gson reads the "history" array into referralBuyHistories. The getter returns that same list
 * object, so a caller that edits it changes this page.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * A page of referral-buy records; the list is null when its key is missing.
 */
public class TListReferralBuyHistory implements Serializable {
    @SerializedName("history")
    private List<TReferralBuyHistory> referralBuyHistories;

    public List<TReferralBuyHistory> getReferralBuyHistories() {
        return referralBuyHistories;
    }
}
