package soldelia.price.im;

/**
 * Retry policy for a request.
 */
public interface IMRetryPolicy {

  /**
   * Returns the current timeout.
   */
  int getCurrentTimeout();

  /**
   * Returns the current retry count.
   */
  int getCurrentRetryCount();

  /**
   * Prepares for the next retry by applying a backoff to the timeout.
   * @param error The error code of the last attempt.
   * @throws IMError In the event that the retry could not be performed (for example if we
   * ran out of attempts), this should throw an IMError with the passed
   * in error
   */
  void retry(IMError error) throws IMError;
}
