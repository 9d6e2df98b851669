/*
 * Error handler that hides progress and refreshes the views, then returns true if the fragment's
 * status handler claims an NWServiceStatusError. Other errors, and status errors the handler
 * declines, go to the base ServiceErrorHandler.
 */
package soldelia.price.app;

import android.content.Context;

import com.android.volley.VolleyError;

import soldelia.price.exception.NWServiceStatusError;

final class EcomOrderFragment$6 extends EcomOrderFragment.ServiceErrorHandler {
  final EcomOrderFragment fragment;

  EcomOrderFragment$6(final EcomOrderFragment ecomorderfragment, final Context context) {
    ecomorderfragment.super(context);
    fragment = ecomorderfragment;
  }

  public final boolean handleError(final VolleyError volleyerror) {
    EcomOrderFragment.hideProgress(fragment);
    EcomOrderFragment.refreshViews(fragment);
    if (!(volleyerror instanceof NWServiceStatusError) ? false : EcomOrderFragment.handleStatusError(fragment, (NWServiceStatusError) volleyerror)) {
      return true;
    } else {
      return super.handleError(volleyerror);
    }
  }
}
