/*
 * Maps one rating entry from JSON onto private fields named by @SerializedName keys, with a plain
 * getter and setter for each field.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class RecentRate {

    @SerializedName("creation_date")
    private String creationDate;
    /**
     * Typed as Object, so Gson keeps whatever JSON shape arrives: a string, number, nested object
     * or list, or null. Callers must check the runtime type before using it.
     */
    @SerializedName("display_name")
    private Object displayName;
    @SerializedName("id")
    private String id;
    /**
     * The flag and the average rating are held as strings rather than booleans or numbers. Gson
     * reads a JSON number or boolean here as its text, so callers parse it themselves.
     */
    @SerializedName("is_anonymous")
    private String isAnonymous;
    @SerializedName("rating_avg")
    private String ratingAvg;
    @SerializedName("with_review")
    private String withReview;

    public String getCreationDate() {
        return creationDate;
    }

    public Object getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public String getIsAnonymous() {
        return isAnonymous;
    }

    public String getRatingAvg() {
        return ratingAvg;
    }

    public String getWithReview() {
        return withReview;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setDisplayName(Object displayName) {
        this.displayName = displayName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAnonymous(String isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public void setRatingAvg(String ratingAvg) {
        this.ratingAvg = ratingAvg;
    }

    public void setWithReview(String withReview) {
        this.withReview = withReview;
    }

}
