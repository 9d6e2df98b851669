/*
 * Typing frame whose action is switched to end_typing after the start_typing constructor runs.
 */
package soldelia.price.im;

public class EndTypingAction extends StartTypingAction {

  public EndTypingAction(String mid, String roomId) {
    super(mid, roomId);

    setAction("end_typing");
  }
}
