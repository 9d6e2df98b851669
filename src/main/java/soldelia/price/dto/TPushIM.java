/*
 * Carries room and unread values that Gson maps from JSON keys, plus the isGoToRoom flag, and is
 * Serializable. Every value except the flag is a string.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TPushIM implements Serializable{

    /**
     * The value= form is equivalent to the plain annotation used on the other fields.
     */
    @SerializedName(value = "chat_seq_id")
    private String chatSeqId;
    @SerializedName("room_type")
    private String roomType;
    @SerializedName("room_id")
    private String roomId;
    /**
     * Bound to the key unread and kept separate from roomUnRead, which comes from room_unread.
     * Both are strings that callers must parse to count.
     */
    private String unread;

    /** 是否開始開啟聊天室Activity */
    private boolean isGoToRoom;
    @SerializedName("room_unread")
    private String roomUnRead;

    public String getChatSeqId() {
        return chatSeqId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getRoomUnRead() {
        return roomUnRead;
    }

    public String getUnread() {
        return unread;
    }

    public boolean isGoToRoom() {
        return isGoToRoom;
    }

    public void setChatSeqId(String chatSeqId) {
        this.chatSeqId = chatSeqId;
    }

    /**
     * setGoToRoom and setIsGoToRoom both write the same field, so either bean-style name works.
     */
    public void setGoToRoom(boolean goToRoom) {
        isGoToRoom = goToRoom;
    }

    public void setIsGoToRoom(boolean goToRoom) {
        isGoToRoom = goToRoom;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setRoomUnRead(String roomUnRead) {
        this.roomUnRead = roomUnRead;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }
}
