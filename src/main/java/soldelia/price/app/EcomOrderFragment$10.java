/*
 * Handles a failed service request for the order fragment by hiding progress, refreshing the views
 * and closing the credit-card dialog before deciding who reports the error.
 */
package soldelia.price.app;

import android.content.Context;

import com.android.volley.VolleyError;

import soldelia.price.exception.NWServiceStatusError;

final class EcomOrderFragment$10 extends EcomOrderFragment.ServiceErrorHandler {
  final EcomOrderFragment fragment;

  EcomOrderFragment$10(final EcomOrderFragment ecomorderfragment, final Context context) {
    ecomorderfragment.super(context);
    fragment = ecomorderfragment;
  }

  public final boolean handleError(final VolleyError volleyerror) {
    EcomOrderFragment.hideProgress(fragment);
    EcomOrderFragment.refreshViews(fragment);
    fragment.showCreditCardDialog(false);
    // A status error the fragment's handler claims counts as handled (true); other errors and
    // unclaimed status errors go to the base ServiceErrorHandler.
    if (!(volleyerror instanceof NWServiceStatusError) ? false : EcomOrderFragment.handleStatusError(fragment, (NWServiceStatusError) volleyerror)) {
      return true;
    } else {
      return super.handleError(volleyerror);
    }
  }
}
