/*
 * Holds one feature entry read from JSON, made of four strings: an id, a current variation, a
 * forced variation and a track value, each with a plain accessor pair.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TAppFeature implements Serializable {

    /**
     * The fixed serialVersionUID keeps stored or transferred instances readable after compatible
     * edits. Change it only when old serialized forms must be rejected.
     */
    private static final long serialVersionUID = 2864575964276595312L;

    @SerializedName("current_variation")
    private String currentVariation;

    @SerializedName("exp_id")
    private String expId;

    /**
     * The two variation fields are independent strings, and this class does not choose between
     * them, so precedence is left to the caller.
     */
    @SerializedName("force_variation")
    private String forceVariation;

    @SerializedName("track")
    private String track;

    public String getCurrentVariation() {
        return currentVariation;
    }

    public String getExpId() {
        return expId;
    }

    public String getForceVariation() {
        return forceVariation;
    }

    public String getTrack() {
        return track;
    }

    public void setCurrentVariation(String currentVariation) {
        this.currentVariation = currentVariation;
    }

    public void setExpId(String expId) {
        this.expId = expId;
    }

    public void setForceVariation(String forceVariation) {
        this.forceVariation = forceVariation;
    }

    public void setTrack(String track) {
        this.track = track;
    }
}
