/*
 * Error handler for the confirm-order request: it hides progress, refreshes the views and shows an
 * alert with a readable message whose confirm button runs EcomOrderFragment$13$1.
 */
package soldelia.price.app;

import android.app.AlertDialog;
import android.content.Context;

import com.android.volley.VolleyError;

import soldelia.price.util.ErrorMessageHelper;

final class EcomOrderFragment$13 extends EcomOrderFragment.ServiceErrorHandler {
  final EcomOrderFragment fragment;

  EcomOrderFragment$13(final EcomOrderFragment ecomorderfragment, final Context context) {
    ecomorderfragment.super(context);
    fragment = ecomorderfragment;
  }

  public final boolean handleError(final VolleyError volleyerror) {
    if (fragment.getActivity() == null) return false;
    EcomOrderFragment.hideProgress(fragment);
    EcomOrderFragment.refreshViews(fragment);
    new AlertDialog.Builder(fragment.getActivity()).setMessage(ErrorMessageHelper.getMessage(volleyerror, context)).setPositiveButton(R.string.pr_general_confirm, new EcomOrderFragment$13$1(this, volleyerror)).create().show();
    // Returns false on every path, including the detached case; the base handler is never called,
    // so the alert is the only feedback.
    return false;
  }
}
