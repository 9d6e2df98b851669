/*
 * Pairs an event id with a product id, read by Gson from the JSON keys "event_id" and
 * "ms_product_id"; both default to an empty string, so a missing key leaves "" rather than null.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TMSEventId implements Serializable {

    @SerializedName("event_id")
    private String eventId = "";
    @SerializedName("ms_product_id")
    private String msProductId = "";

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getMsProductId() {
        return msProductId;
    }

    public void setMsProductId(String msProductId) {
        this.msProductId = msProductId;
    }
}
