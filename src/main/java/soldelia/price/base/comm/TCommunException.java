/*
 * Checked exception for failed price-server requests; the two-argument form keeps the underlying
 * failure as its cause.
 */
package soldelia.price.base.comm;

/**
 * Thrown by TCommUtilForum when a request to the price server fails: the connection cannot be
 * made, the server answers with an HTTP error or the reply cannot be read.
 */
public class TCommunException extends Exception
{
	public TCommunException(String mesg)
	{
		super(mesg);
	}

	public TCommunException(String mesg, Throwable cause)
	{
		super(mesg, cause);
	}
}
