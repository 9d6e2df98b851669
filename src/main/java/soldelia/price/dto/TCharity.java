/*
 * Carries a share id, a share URL and an HTML string for a charity item. The fields are public and
 * also have getters and setters, so they can be read or changed either way.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TCharity implements Serializable {
    @SerializedName("share_id") public String shareId;
    @SerializedName("share_url") public String shareUrl;
    public String html;

    public String getHtml() {
        return html;
    }

    public String getShareId() {
        return shareId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
