/*
 * Holds one product review as Gson maps it from JSON, plus the two boolean flags isLiked and
 * isDisLiked. Most text fields start as empty strings, so their getters return "" when the
 * response omits the key. creationDate, avatar and mergeComment have no default and stay null in
 * that case. Getters and setters only pass values through.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Declares no serialVersionUID, so the value Java computes changes whenever fields change, and
 * earlier serialized copies then cannot be read.
 */
public class TProductReview implements Serializable {
    @SerializedName("review_id")
    private String reviewId = "";
    @SerializedName("review_source")
    private String reviewSource = "";
    /**
     * Public and without a default, unlike the private fields around it, so it is null unless the
     * response or a setter supplies it.
     */
    @SerializedName("creation_date")
    public String creationDate;
    @SerializedName("member_name")
    private String memberName = "";
    public String avatar;
    @SerializedName("merge_comment")
    public String mergeComment;
    @SerializedName("duration_display")
    private String durationDisplay = "";
    @SerializedName("user_level_display")
    private String userLevelDisplay = "";
    @SerializedName("recommend_display")
    private String recommendDisplay = "";
    private String comment = "";
    private String pros = "";
    private String cons = "";
    private String worthy = "";
    private String unworthy = "";
    /**
     * Kept as text, so callers must parse it before treating it as a number.
     */
    @SerializedName("rating_avg")
    private String ratingAvg = "";
    /**
     * Both flags are public, and under Gson's default naming they bind to the keys isLiked and
     * isDisLiked. The class ties them together in no way, so both can be true at once.
     */
    public boolean isLiked = false;
    public boolean isDisLiked = false;

    public String getAvatar() {
        return avatar;
    }

    public String getComment() {
        return comment;
    }

    public String getCons() {
        return cons;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getDurationDisplay() {
        return durationDisplay;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMergeComment() {
        return mergeComment;
    }

    public String getPros() {
        return pros;
    }

    public String getRatingAvg() {
        return ratingAvg;
    }

    public String getRecommendDisplay() {
        return recommendDisplay;
    }

    public String getReviewId() {
        return reviewId;
    }

    public String getReviewSource() {
        return reviewSource;
    }

    public String getUnworthy() {
        return unworthy;
    }

    public String getUserLevelDisplay() {
        return userLevelDisplay;
    }

    public String getWorthy() {
        return worthy;
    }

    public boolean isDisLiked() { return isDisLiked; }

    public boolean isLiked() { return isLiked; }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCons(String cons) {
        this.cons = cons;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setDisLiked(boolean disLiked) { isDisLiked = disLiked; }

    public void setDurationDisplay(String durationDisplay) {
        this.durationDisplay = durationDisplay;
    }

    /**
     * Setter names drop the is prefix: setLiked and setDisLiked write isLiked and isDisLiked.
     */
    public void setLiked(boolean liked) { isLiked = liked; }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMergeComment(String mergeComment) {
        this.mergeComment = mergeComment;
    }

    public void setPros(String pros) {
        this.pros = pros;
    }

    public void setRatingAvg(String ratingAvg) {
        this.ratingAvg = ratingAvg;
    }

    public void setRecommendDisplay(String recommendDisplay) {
        this.recommendDisplay = recommendDisplay;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public void setReviewSource(String reviewSource) {
        this.reviewSource = reviewSource;
    }

    public void setUnworthy(String unworthy) {
        this.unworthy = unworthy;
    }

    public void setUserLevelDisplay(String userLevelDisplay) {
        this.userLevelDisplay = userLevelDisplay;
    }

    public void setWorthy(String worthy) {
        this.worthy = worthy;
    }
}
