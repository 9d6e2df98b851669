package soldelia.price.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TRoomListWrappter extends TStatusWrapper
{
    /**
     * The room list arrives under the "message" key.
     */
    @SerializedName(value = "message")
    private List<TRoomListItem> rooms;

    public List<TRoomListItem> getRooms() {
        return rooms;
    }

    public void setRooms(List<TRoomListItem> rooms) {
        this.rooms = rooms;
    }
}
