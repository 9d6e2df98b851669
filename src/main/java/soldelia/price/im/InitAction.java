package soldelia.price.im;

import t.m.e.s.c;

/**
 * Init request carrying member id and token.
 */
public class InitAction extends IMAction {

  /**
   * Sent under the short key "t".
   */
  @c("t")
  private String token;

  public InitAction(String mid, String token) {

    setAction("init");
    setMid(mid);

    this.token = token;
  }
}
