/*
 * Gson fills the room id, the last message body and its date from their keys. All three are
 * strings returned as sent, so the date's format comes from the server.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One chat room of the IM room list: its id, the last message and when it was sent.
 */
public class TRoomListItem implements Serializable
{
    @SerializedName(value = "room_id")
    private String roomId;

    @SerializedName(value = "body")
    private String body;

    @SerializedName(value = "last_msg_date")
    private String lastMsgDate;

    public String getBody() {
        return body;
    }

    public String getLastMsgDate() {
        return lastMsgDate;
    }

    public String getRoomId() {
        return roomId;
    }
}
