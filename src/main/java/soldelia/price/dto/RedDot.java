package soldelia.price.dto;

/** Posted on the event bus when the drawer's red dot (unread announcements) turns on or off. */
public class RedDot {
    public boolean isOn;
    public int announceCount;
}
