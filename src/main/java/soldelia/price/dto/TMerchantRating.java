/*
 * Carries a merchant's rating summary as strings from the "rating_avg", "rating_count" and
 * "rating_star_count" keys. Every field is null until set.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TMerchantRating implements Serializable
{
    @SerializedName("rating_avg")
    private String ratingAvg;

    @SerializedName("rating_count")
    private String ratingCount;

    /**
     * Keeps the per-star counts as strings, in whatever order the response lists them; nothing
     * here parses them or checks how many there are.
     */
    @SerializedName("rating_star_count")
    private ArrayList<String> ratingStarCount;

    public String getRatingAvg()
    {
        return ratingAvg;
    }

    public String getRatingCount()
    {
        return ratingCount;
    }

    public ArrayList<String> getRatingStarCount()
    {
        return ratingStarCount;
    }

    public void setRatingAvg(String ratingAvg)
    {
        this.ratingAvg = ratingAvg;
    }

    public void setRatingCount(String ratingCount)
    {
        this.ratingCount = ratingCount;
    }

    public void setRatingStarCount(ArrayList<String> ratingStarCount)
    {
        this.ratingStarCount = ratingStarCount;
    }
}
