/*
 * A TxtMsg subtype that adds no fields or behavior beyond its own class.
 */
package soldelia.price.im;

public class SentTxtMsg extends TxtMsg {

  public SentTxtMsg(String txtContent) {

    super(txtContent);
  }
}
