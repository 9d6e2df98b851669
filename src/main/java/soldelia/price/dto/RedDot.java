/*
 * A plain event object with public, mutable fields; the count stays a string, so receivers compare
 * text rather than numbers.
 */
package soldelia.price.dto;

/** Posted when the unread announcement count changes: the count ("0" or empty for none) and whether the dot shows. */
public class RedDot {
    public String announceCount;
    public boolean isOn;

    public RedDot(String announceCount, boolean isOn) {
        this.announceCount = announceCount;
        this.isOn = isOn;
    }
}
