/*
 * The body stays a raw JSON string, so Gson never needs the shape of the action inside it.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One stored chat message; the body is the message action's JSON, as IMManager.parseAction reads
 * it.
 */
public class TChatHistoryItem {
    @SerializedName("body") private String body;

    public String getBody() {
        return body;
    }
}
