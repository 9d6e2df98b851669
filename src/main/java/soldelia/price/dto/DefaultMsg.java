/*
 * TxtMsg subclass that only passes its text to the TxtMsg constructor.
 */
package soldelia.price.dto;

import soldelia.price.im.TxtMsg;

public class DefaultMsg extends TxtMsg{

	public DefaultMsg(String text) {
		super(text);
	}

}
