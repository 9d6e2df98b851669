/*
 * Keeps the three figures as raw strings with getters only. Turning seconds or a fraction into
 * display text is left to callers.
 */
package soldelia.price.messenger.core.dto;

/**
 * The merchant's service figures shown in a chat room: the average first reply time in seconds,
 * the reply rate as a fraction (0.876 is 88%) and the service hours text. Each may be null.
 */
public class ChatRoomDetail {
    private String averageReplyTime;
    private String replyRate;
    private String serviceTime;

    public String getAverageReplyTime() {
        return averageReplyTime;
    }

    public String getReplyRate() {
        return replyRate;
    }

    public String getServiceTime() {
        return serviceTime;
    }
}
