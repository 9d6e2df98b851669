/*
 * Gson maps each snake_case key to a string field, and every getter but isSeller returns the raw
 * value, or null when the key is missing. Rate and date stay text, so any parsing is left to
 * callers.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One rating in the member's own rating list: the other member, whether that member was the
 * seller, the rate ("1" positive, "-1" negative, anything else neutral), its date and comment.
 */
public class MyTradeRating implements Serializable {
    @SerializedName("member_id")
    private String memberId;
    @SerializedName("member_username")
    private String memberUserName;
    @SerializedName("member_avatar")
    private String memberAvatar;
    @SerializedName("is_seller")
    private String isSeller;
    @SerializedName("rate")
    private String rate;
    @SerializedName("rate_date")
    private String rateDate;
    @SerializedName("comment")
    private String comment;

    public String getComment() {
        return comment;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberUserName() {
        return memberUserName;
    }

    public String getRate() {
        return rate;
    }

    public String getRateDate() {
        return rateDate;
    }

    /**
     * True only when is_seller is "1".
     */
    public boolean isSeller() {
        // Comparing from the literal means a missing flag gives false instead of throwing; "0",
        // "true" and null all give false.
        return "1".equals(isSeller);
    }
}
