/*
 * Runnable that dismisses the fragment when run, so the dismissal can be scheduled for later.
 */
package soldelia.price.app;

final class EcomOrderFragment$37 implements Runnable {
  final EcomOrderFragment fragment;

  EcomOrderFragment$37(final EcomOrderFragment ecomorderfragment) {
    fragment = ecomorderfragment;
  }

  public final void run() {
    fragment.dismiss();
  }
}
