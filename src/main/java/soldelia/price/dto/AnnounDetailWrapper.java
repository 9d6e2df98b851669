/*
 * Response wrapper that adds an AnnounDetail, read from the "announ_detail" JSON key, to whatever
 * TStatusWrapper carries.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class AnnounDetailWrapper extends TStatusWrapper {
    @SerializedName("announ_detail")
    private AnnounDetail announDetail;

    public AnnounDetail getAnnounDetail() {
        return announDetail;
    }

    public void setAnnounDetail(AnnounDetail announDetail) {
        this.announDetail = announDetail;
    }
}
