/*
 * Frame with action room_sub_enter for the given room id.
 */
package soldelia.price.im;

public class EnterRoomAction extends IMAction {

  public EnterRoomAction(String roomId) {

    setAction("room_sub_enter");
    setRoomId(roomId);
  }
}
