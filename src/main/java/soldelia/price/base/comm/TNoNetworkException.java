/*
 * Carries the fixed message 'No network connection' and no cause, since no connection exists yet
 * when it is thrown.
 */
package soldelia.price.base.comm;

/**
 * Thrown by TCommUtilForum when the device has no connected network, before any request is
 * made. It is a TCommunException, so callers that catch that also catch this.
 */
public class TNoNetworkException extends TCommunException
{
	public TNoNetworkException()
	{
		super("No network connection");
	}
}
