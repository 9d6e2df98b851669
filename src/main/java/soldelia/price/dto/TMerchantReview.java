/*
 * Holds one review of a merchant, which Gson reads from snake_case keys, with worthy and unworthy
 * taken from keys of the same names. Text fields mostly default to "", while memberAvatar,
 * reviewType, merchantReply, merchantReplyDate and the two lists stay null when their keys are
 * missing. The public isLiked and isDisLiked flags start false, and setLiked and setDisLiked
 * change them. Getters return every value as stored, with no localization.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TMerchantReview implements Serializable
{
    @SerializedName("review_id")
    private String reviewId = "";

    @SerializedName("product_name")
    private String productName = "";

    @SerializedName("member_name")
    private String memberName = "";

    /**
     * Read from "mem_avatar", not "member_avatar", and null when absent, so callers must allow for
     * a missing avatar.
     */
    @SerializedName("mem_avatar")
    private String memberAvatar;

    @SerializedName("comment_details")
    private String commentDetails = "";

    /**
     * Kept as strings from the "worthy" and "unworthy" keys; nothing here converts them to
     * numbers.
     */
    private String worthy = "";

    private String unworthy = "";

    @SerializedName("rating_avg")
    private String ratingAvg = "";

    @SerializedName("review_type")
    private String reviewType;

    @SerializedName("review_date")
    private String reviewDate = "";

    @SerializedName("referral_satisfaction")
    private String referralSatisfaction = "";

    /**
     * Null rather than "" when the key is missing, so a missing reply can be told apart from an
     * empty one.
     */
    @SerializedName("merchant_reply")
    private String merchantReply;

    @SerializedName("merchant_reply_date")
    private String merchantReplyDate;

    /**
     * Filled from the "products" key, not "product_list"; getProductList returns this same
     * reference.
     */
    @SerializedName("products")
    private ArrayList<TClickableProduct> productList;

    @SerializedName("extra_display")
    private ArrayList<TExtraDisplay> extraDisplayList;

    /**
     * Public and not transient, so Gson also writes this flag out and reads a matching "isLiked"
     * key if one is present; otherwise it stays false.
     */
    public boolean isLiked = false;

    public boolean isDisLiked = false;

    public String getCommentDetails()
    {
        return commentDetails;
    }

    public ArrayList<TExtraDisplay> getExtraDisplayList() {
        return extraDisplayList;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public String getMemberName()
    {
        return memberName;
    }

    public String getMerchantReply() {
        return merchantReply;
    }

    public String getMerchantReplyDate() {
        return merchantReplyDate;
    }

    public ArrayList<TClickableProduct> getProductList()
    {
        return productList;
    }

    public String getProductName()
    {
        return productName;
    }

    public String getRatingAvg()
    {
        return ratingAvg;
    }

    public String getReferralSatisfaction()
    {
        return referralSatisfaction;
    }

    public String getReviewDate()
    {
        return reviewDate;
    }

    public String getReviewId()
    {
        return reviewId;
    }

    public String getReviewType() {
        return reviewType;
    }

    public String getUnworthy()
    {
        return unworthy;
    }

    public String getWorthy()
    {
        return worthy;
    }

    /**
     * The field and the method share the name isDisLiked, which Java allows because fields and
     * methods live in separate namespaces.
     */
    public boolean isDisLiked() {
        return isDisLiked;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setCommentDetails(String commentDetails)
    {
        this.commentDetails = commentDetails;
    }

    /**
     * The setter name drops the "is" prefix, so bean-style lookups pair it with isDisLiked() as a
     * property named disLiked.
     */
    public void setDisLiked(boolean isDisLiked) {
        this.isDisLiked = isDisLiked;
    }

    public void setExtraDisplayList(ArrayList<TExtraDisplay> extraDisplayList) {
        this.extraDisplayList = extraDisplayList;
    }

    public void setLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public void setMemberAvatar(String memberAvatar) {
        this.memberAvatar = memberAvatar;
    }

    public void setMemberName(String memberName)
    {
        this.memberName = memberName;
    }

    public void setMerchantReply(String merchantReply) {
        this.merchantReply = merchantReply;
    }

    public void setMerchantReplyDate(String merchantReplyDate) {
        this.merchantReplyDate = merchantReplyDate;
    }

    public void setProductList(ArrayList<TClickableProduct> productList)
    {
        this.productList = productList;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public void setRatingAvg(String ratingAvg)
    {
        this.ratingAvg = ratingAvg;
    }

    public void setReferralSatisfaction(String referralSatisfaction)
    {
        this.referralSatisfaction = referralSatisfaction;
    }

    public void setReviewDate(String reviewDate)
    {
        this.reviewDate = reviewDate;
    }

    public void setReviewId(String reviewId)
    {
        this.reviewId = reviewId;
    }

    public void setReviewType(String reviewType) {
        this.reviewType = reviewType;
    }

    public void setUnworthy(String unworthy)
    {
        this.unworthy = unworthy;
    }

    public void setWorthy(String worthy)
    {
        this.worthy = worthy;
    }
}
