/*
 * Error handler for the pickup-address request: if the fragment is still attached it hides the
 * pickup-address spinner, updates the address views and defers to the base ServiceErrorHandler. If
 * the fragment is detached it returns false without touching views.
 */
package soldelia.price.app;

import android.content.Context;
import android.view.View;

import com.android.volley.VolleyError;

final class EcomOrderFragment$3 extends EcomOrderFragment.ServiceErrorHandler {
  final EcomOrderFragment fragment;

  EcomOrderFragment$3(final EcomOrderFragment ecomorderfragment, final Context context) {
    ecomorderfragment.super(context);
    fragment = ecomorderfragment;
  }

  public final boolean handleError(final VolleyError volleyerror) {
    if (fragment.getActivity() == null) return false;
    fragment.mProgressPickupAddr.setVisibility(View.GONE);
    EcomOrderFragment.updatePickupAddressViews(fragment);
    return super.handleError(volleyerror);
  }
}
