/*
 * Plain holder tying an item id to the ids of the two chat participants. It has no JSON
 * annotations, and each field stays null until its setter is called.
 */
package soldelia.price.dto;

@SuppressWarnings({"UnusedDeclaration", "MismatchedQueryAndUpdateOfCollection"})
public class TChatRoomInfo {
    private String itemId;
    private String chatFromId;
    private String chatToId;

    public String getChatFromId() {
        return chatFromId;
    }

    public String getChatToId() {
        return chatToId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setChatFromId(String chatFromId) {
        this.chatFromId = chatFromId;
    }

    public void setChatToId(String chatToId) {
        this.chatToId = chatToId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
