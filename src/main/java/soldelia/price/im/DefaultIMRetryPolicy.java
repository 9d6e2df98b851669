package soldelia.price.im;

/**
 * Retry policy whose timeout grows by a multiplier on each retry and which rethrows once retries
 * are used up.
 */
public class DefaultIMRetryPolicy implements IMRetryPolicy {

  /** The current timeout in milliseconds. */
  private int mCurrentTimeoutMs;

  /** The current retry count. */
  private int mCurrentRetryCount;

  /** The maximum number of attempts. */
  private final int mMaxNumRetries;

  /** The backoff multiplier for the policy. */
  private final float mBackoffMultiplier;

  /** The default socket timeout in milliseconds */
  public static final int DEFAULT_TIMEOUT_MS = 5000;

  /** The default number of retries */
  public static final int DEFAULT_MAX_RETRIES = 2;

  /** The default backoff multiplier */
  public static final float DEFAULT_BACKOFF_MULT = 1f;


  /**
   * Constructs a new retry policy using the default timeouts.
   */
  public DefaultIMRetryPolicy() {
    this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
  }

  /**
   * Constructs a new retry policy.
   * @param initialTimeoutMs The initial timeout for the policy.
   * @param maxNumRetries The maximum number of retries.
   * @param backoffMultiplier Backoff multiplier for the policy.
   */
  public DefaultIMRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
    mCurrentTimeoutMs = initialTimeoutMs;
    mMaxNumRetries = maxNumRetries;
    mBackoffMultiplier = backoffMultiplier;
  }

  /**
   * Returns the current timeout.
   */
  @Override
  public int getCurrentTimeout() {
    return mCurrentTimeoutMs;
  }

  /**
   * Returns the current retry count.
   */
  @Override
  public int getCurrentRetryCount() {
    return mCurrentRetryCount;
  }

  /**
   * Returns true if this policy has attempts remaining, false otherwise.
   */
  public boolean hasAttemptRemaining() {
    // Uses <=, so with maxNumRetries 2 the policy allows retries 1 and 2 and the third call to
    // retry throws.
    return mCurrentRetryCount <= mMaxNumRetries;
  }

  /**
   * Prepares for the next retry by applying a backoff to the timeout.
   * @param error The error code of the last attempt.
   * @throws IMError In the event that the retry could not be performed (for example if we
   * ran out of attempts), this passes the error back up.
   */
  @Override
  public void retry(IMError error) throws IMError {
    // The count is raised before the check, so it ends one past the limit when the error is
    // thrown.
    mCurrentRetryCount++;
    // The new timeout is timeout * (1 + multiplier): with defaults 5000 ms becomes 10000 ms, then
    // 20000 ms; the float result is truncated back to int.
    mCurrentTimeoutMs += (mCurrentTimeoutMs * mBackoffMultiplier);
    if (!hasAttemptRemaining()) {
      throw error;
    }
  }
}
