/*
 * A TxtMsg subtype that adds no fields or behavior beyond its own class.
 */
package soldelia.price.dto;

import soldelia.price.im.TxtMsg;

public class YellowBubbleMsg extends TxtMsg {

  public YellowBubbleMsg(String txtContent) {
    super(txtContent);
  }
}
