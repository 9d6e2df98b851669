package soldelia.price.im;

/**
 * Single-method source of a room list's unread message count.
 */
public interface RoomListDataSource {

  int getUnReadCount();
}
