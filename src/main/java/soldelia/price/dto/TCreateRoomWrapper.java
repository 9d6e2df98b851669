/*
 * Adds the new room's id to the status fields of TStatusWrapper; the id is null when "room_id" is
 * missing, and the setter lets code fill it in.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a chat room creation: the new room's id.
 */
public class TCreateRoomWrapper extends TStatusWrapper {
    @SerializedName("room_id")
    private String roomId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
