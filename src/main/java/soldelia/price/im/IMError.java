/*
 * Checked exception with only a no-argument constructor; the retry policy rethrows it when no
 * attempts remain.
 */
package soldelia.price.im;

public class IMError extends Exception {

  public IMError() {

    super();
  }

}
