/*
 * Models a text chat message for Gson serialization. The constructor hands the sender, receiver
 * and timestamp to MessageAction with the action type "text", and wraps the text in a TextContent
 * stored under the "content" key.
 */
package soldelia.price.im;

import com.google.gson.annotations.SerializedName;

public class TextMessageAction extends MessageAction {

    @SerializedName(value = "content")
    private TextContent content;

    public TextMessageAction(String text, String senderId, String senderName, String receiverId, String receiverName, String timestamp) {
        super(senderId, senderName, receiverId, receiverName, timestamp, "text");
        content = new TextContent(text);
    }

    public TextContent getContent() {
        return content;
    }

    public void setContent(TextContent content) {
        this.content = content;
    }
}
