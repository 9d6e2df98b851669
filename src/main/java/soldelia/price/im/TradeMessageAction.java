/*
 * Models a trade-offer chat message. The constructor passes "trade_item_offer" as the action type
 * to MessageAction and builds a TradeContent from the trade type and offered price. Three hint
 * fields carry an optional title and message with a flag, and these are set only through setters.
 */
package soldelia.price.im;

import com.google.gson.annotations.SerializedName;

public class TradeMessageAction extends MessageAction {

    @SerializedName(value = "content")
    private TradeContent content;

    private boolean showHint = false;

    private String hintTitle;
    private String hintMessage;

    public TradeMessageAction(String type, String offeredPrice, String senderId, String senderName, String receiverId, String receiverName, String timestamp) {
        super(senderId, senderName, receiverId, receiverName, timestamp, "trade_item_offer");
        content = new TradeContent(type, offeredPrice);
    }

    public TradeContent getContent() {
        return content;
    }

    public String getHintMessage() {
        return hintMessage;
    }

    public String getHintTitle() {
        return hintTitle;
    }

    public boolean isShowHint() {
        return showHint;
    }

    public void setContent(TradeContent content) {
        this.content = content;
    }

    public void setHintMessage(String hintMessage) {
        this.hintMessage = hintMessage;
    }

    public void setHintTitle(String hintTitle) {
        this.hintTitle = hintTitle;
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }
}
