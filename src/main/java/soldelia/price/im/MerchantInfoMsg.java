/*
 * Text message whose text content is the business hour, carrying reply-rate and first-reply-time
 * texts alongside it.
 */
package soldelia.price.im;

public class MerchantInfoMsg extends TxtMsg{
    public String businessHour;
    public String replyRateText;
    public String firstReplyTimeText;
    public MerchantInfoMsg(String businessHour, String replyRateText, String firstReplyTimeText) {
        // businessHour goes both to the TxtMsg text and to its own field. There is no setter for
        // it here, so the setters below change only the other two texts.
        super(businessHour);
        this.businessHour = businessHour;
        this.replyRateText = replyRateText;
        this.firstReplyTimeText = firstReplyTimeText;
    }

    public String getFirstReplyTimeText() {
        return firstReplyTimeText;
    }

    public void setFirstReplyTimeText(String firstReplyTimeText) {
        this.firstReplyTimeText = firstReplyTimeText;
    }

    public String getReplyRateText() {
        return replyRateText;
    }

    public void setReplyRateText(String replyRateText) {
        this.replyRateText = replyRateText;
    }

}
