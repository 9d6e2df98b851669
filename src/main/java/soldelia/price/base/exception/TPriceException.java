/*
 * Checked exception that can be built with or without a message.
 */
package soldelia.price.base.exception;

public class TPriceException extends Exception {
	public TPriceException(String mesg) {
		super (mesg);
	}
	
	public TPriceException() {
		super();
	}
}
