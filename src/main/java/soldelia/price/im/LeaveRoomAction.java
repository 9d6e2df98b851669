/*
 * Room frame whose action is switched from room_sub_enter to chat_leave, keeping the room id.
 */
package soldelia.price.im;

public class LeaveRoomAction extends EnterRoomAction {

  public LeaveRoomAction(String roomId) {

    super(roomId);

    setAction("chat_leave");
  }
}
