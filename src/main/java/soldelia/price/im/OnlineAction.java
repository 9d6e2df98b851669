/*
 * Presence frame with action member_online and no other fields set.
 */
package soldelia.price.im;

public class OnlineAction extends IMAction {

  public OnlineAction() {

    super();

    setAction("member_online");
  }
}
