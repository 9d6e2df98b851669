/*
 * Declares no members, so an instance carries nothing beyond its type.
 */
package soldelia.price.dto;

public class IMRefreshRoomList {
}
