/*
 * Frame with action start_typing for the given member and room.
 */
package soldelia.price.im;

public class StartTypingAction extends IMAction {

  public StartTypingAction(String mid, String roomId) {

    setAction("start_typing");
    setRoomId(roomId);
    setMid(mid);
  }
}
