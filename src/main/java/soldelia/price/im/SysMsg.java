/*
 * Adds nothing to TxtMsg; its class alone marks the text as a system notice.
 */
package soldelia.price.im;

/**
 * A system notice in the chat list.
 */
public class SysMsg extends TxtMsg {

  public SysMsg(String msg) {
    super(msg);
  }
}
