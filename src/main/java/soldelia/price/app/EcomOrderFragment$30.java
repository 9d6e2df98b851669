/*
 * Error handler for the payment-token request: it turns the token progress indicator off and then
 * lets the base ServiceErrorHandler decide the result and report the error.
 */
package soldelia.price.app;

import android.content.Context;

import com.android.volley.VolleyError;

import soldelia.price.util.ErrorMessageHelper;

final class EcomOrderFragment$30 extends EcomOrderFragment.ServiceErrorHandler {
  final EcomOrderFragment fragment;

  EcomOrderFragment$30(final EcomOrderFragment ecomorderfragment, final Context context) {
    ecomorderfragment.super(context);
    fragment = ecomorderfragment;
  }

  public final boolean handleError(final VolleyError volleyerror) {
    String s = fragment.tag;
    new StringBuilder("error ").append(ErrorMessageHelper.getMessage(volleyerror, fragment.getActivity()));
    fragment.showTokenProgress(false);
    return super.handleError(volleyerror);
  }
}
