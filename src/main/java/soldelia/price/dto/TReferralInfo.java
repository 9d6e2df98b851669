/*
 * Gson reads only "referral_id". The id is kept as a string and is null when the key is absent
 * from the reply.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * The referral-buy request a chat room belongs to, given by its id; absent for rooms without one.
 */
public class TReferralInfo implements Serializable {

    @SerializedName(value = "referral_id")
    private String referralId;

    public String getReferralId() {
        return referralId;
    }
}
