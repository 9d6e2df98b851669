/*
 * Holds a message's text in a public field that getText also returns. It is Serializable, so it
 * can travel in a Bundle.
 */
package soldelia.price.im;

import java.io.Serializable;

/**
 * The text body of a legacy chat message.
 */
public class LegacyTxtMsg implements Serializable {

  public String text;

  public LegacyTxtMsg(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
