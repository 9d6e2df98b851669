/*
 * Runnable that dismisses the fragment; EcomOrderFragment$32 posts it 500 ms after showing the
 * success dialog.
 */
package soldelia.price.app;

final class EcomOrderFragment$38 implements Runnable {

  final EcomOrderFragment fragment;

  EcomOrderFragment$38(final EcomOrderFragment ecomorderfragment) {
    fragment = ecomorderfragment;
  }

  public final void run() {
    fragment.dismiss();
  }
}
