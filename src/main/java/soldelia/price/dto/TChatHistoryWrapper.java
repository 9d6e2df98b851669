/*
 * Adds to the TStatusWrapper response a list of chat history items, read from the JSON "message"
 * key.
 */
package soldelia.price.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TChatHistoryWrapper extends TStatusWrapper {
    @SerializedName("message") private List<TChatHistoryItem> histories;

    public List<TChatHistoryItem> getHistories() {
        return histories;
    }

    public void setHistories(List<TChatHistoryItem> histories) {
        this.histories = histories;
    }
}
