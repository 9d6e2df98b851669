/*
 * Room-list filter keys. Note that the RB_ORDERED constant holds the string "referraled", so its
 * name and value do not match.
 */
package soldelia.price.messenger.core.dto;

public final class RoomListFilterType {
    public static final RoomListFilterType INSTANCE = new RoomListFilterType();

    public static final String RB_ALL = "all";
    public static final String RB_ORDERED = "referraled";
    public static final String RB_ENQUIRY = "enquiry";

    private RoomListFilterType() {
    }
}
