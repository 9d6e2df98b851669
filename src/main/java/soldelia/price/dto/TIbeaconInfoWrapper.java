/*
 * Carries a status response with two TIBeaconInfo payloads, one for the not-detected case and one
 * for the not-supported case; with no @SerializedName, a Gson mapping uses the field names as
 * keys.
 */
package soldelia.price.dto;

public class TIbeaconInfoWrapper extends TStatusWrapper{
    private TIBeaconInfo not_detect ;
    private TIBeaconInfo not_support ;


    public TIBeaconInfo getNotDetect() {
        return not_detect;
    }

    public TIBeaconInfo getNotSupport() {
        return not_support;
    }

    public void setNotDetect(TIBeaconInfo not_detect) {
        this.not_detect = not_detect;
    }

    public void setNotSupport(TIBeaconInfo not_support) {
        this.not_support = not_support;
    }
}
