package soldelia.price.dto;

/**
 * Posted (sticky) when the red dot on the menu icon changes: on while there is something unread,
 * such as new announcements (their count).
 */
public class RedDot {
    public boolean isOn;
    public int announceCount;
}
