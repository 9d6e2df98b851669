/*
 * Continues checkout once a client token is available: it clears the token progress, prepares
 * checkout, and builds a DropInRequest from the token and the order total. It then starts
 * DropInActivity or AddCardActivity for result with request code 1.
 */
package soldelia.price.app;

import android.content.Intent;

import com.braintreepayments.api.dropin.AddCardActivity;
import com.braintreepayments.api.dropin.DropInActivity;
import com.braintreepayments.api.dropin.DropInRequest;
import com.braintreepayments.api.dropin.DropInResult;

final class EcomOrderFragment$31 implements DropInResult.a {
  final EcomOrderFragment fragment;
  final String clientToken;
  final boolean preferDropIn;

  EcomOrderFragment$31(final EcomOrderFragment ecomorderfragment, final String s, final boolean preferDropIn) {
    fragment = ecomorderfragment;
    clientToken = s;
    this.preferDropIn = preferDropIn;
  }

  public final void a() {
    fragment.showTokenProgress(false);
  }

  public final void a(final DropInResult dropinresult) {
    fragment.showTokenProgress(false);
    // Progress is cleared before the detached check, so the spinner goes off even when nothing
    // else runs.
    if (fragment.getActivity() == null) return;
    String s = fragment.tag;
    new StringBuilder("paymentMethodType").append(dropinresult.a != null);
    fragment.prepareCheckout();
    final DropInRequest dropinrequest = new DropInRequest();
    dropinrequest.a = clientToken;
    // Thousands separators are stripped from the total, so "1,234.50" is sent as "1234.50".
    dropinrequest.b = fragment.mPvTotal.getPrice().replace(",", "");
    dropinrequest.d = true;
    final Intent intent = new Intent(fragment.getActivity(), AddCardActivity.class).putExtra("com.braintreepayments.api.EXTRA_CHECKOUT_REQUEST", dropinrequest);
    final Intent intent1 = new Intent(fragment.getActivity(), DropInActivity.class).putExtra("com.braintreepayments.api.EXTRA_CHECKOUT_REQUEST", dropinrequest);
    fragment.useDropIn = (preferDropIn && dropinresult.a != null);
    // useDropIn is true only when preferDropIn was asked for and dropinresult.a is non-null; it is
    // kept on the fragment and picks the intent, and both intents carry the same request under the
    // same extra key.
    fragment.startActivityForResult(fragment.useDropIn ? intent1 : intent, 1);
  }
}
