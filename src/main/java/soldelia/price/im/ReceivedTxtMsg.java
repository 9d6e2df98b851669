/*
 * TxtMsg subtype that IMHelper returns for incoming text and for frames it cannot parse.
 */
package soldelia.price.im;

public class ReceivedTxtMsg extends TxtMsg {

  public ReceivedTxtMsg(String txtContent) {

    super(txtContent);
  }
}
