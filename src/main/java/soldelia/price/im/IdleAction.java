/*
 * Presence frame whose action is switched from member_online to member_idle.
 */
package soldelia.price.im;

public class IdleAction extends OnlineAction {

  public IdleAction() {

    super();

    setAction("member_idle");
  }
}
