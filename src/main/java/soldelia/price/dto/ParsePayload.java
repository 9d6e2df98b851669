/*
 * Gson fills the alert, the link, the IM room and the chat payload independently. Any of them is
 * null when its key is absent, so a reader checks each one before deciding what a tap opens.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;


/**
 * A push message's "data" JSON, whatever service delivered it (FCM, HMS, GCM, Parse): the alert to
 * show, and what a tap opens: a link, an IM room (im) or a chat (chat_push_payload).
 */
public class ParsePayload {

    @SerializedName("alert")
    private Alert alert;

    @SerializedName("url")
    private String url;

    @SerializedName("im")
    private TPushIM im;

    @SerializedName("chat_push_payload")
    private ChatPushPayload chatPushPayload;

    public Alert getAlert() {
        return alert;
    }

    public String getUrl() {
        return url;
    }

    public TPushIM getIm() {
        return im;
    }

    public ChatPushPayload getChatPushPayload() {
        return chatPushPayload;
    }
}
