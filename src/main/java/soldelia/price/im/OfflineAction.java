/*
 * Presence frame whose action is switched from member_online to member_offline.
 */
package soldelia.price.im;

public class OfflineAction extends OnlineAction {

  public OfflineAction() {

    super();
    setAction("member_offline");
  }
}
