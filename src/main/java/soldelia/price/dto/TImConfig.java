/*
 * Maps three config values from JSON keys onto String fields through @SerializedName. The values
 * are kept as raw strings and not parsed into booleans, so callers must interpret the text
 * themselves. Absent keys leave the fields null.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TImConfig {

    @SerializedName("revamp_notice")
    private String revampNotice;
    @SerializedName("old_im_disable")
    private String oldImDisable;
    @SerializedName("turn_on_im_guest")
    private String turnOnImGuest;

    public String getOldImDisable() {
        return oldImDisable;
    }

    public String getRevampNotice() {
        return revampNotice;
    }

    public String getTurnOnImGuest() {
        return turnOnImGuest;
    }

    public void setOldImDisable(String oldImDisable) {
        this.oldImDisable = oldImDisable;
    }

    public void setRevampNotice(String revampNotice) {
        this.revampNotice = revampNotice;
    }

    public void setTurnOnImGuest(String turnOnImGuest) {
        this.turnOnImGuest = turnOnImGuest;
    }
}
