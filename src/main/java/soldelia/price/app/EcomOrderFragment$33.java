/*
 * Error listener for the card payment confirmation: it hides progress and the credit-card dialog.
 * Then, if the fragment is still attached, it shows an EcomErrorFragment built from the service
 * status for status errors, or from a readable message for any other error.
 */
package soldelia.price.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import soldelia.price.exception.NWServiceStatusError;

import soldelia.price.app.ChatMessageSerializer;
import soldelia.price.util.ErrorMessageHelper;

final class EcomOrderFragment$33 implements Response.ErrorListener {
  final EcomOrderFragment fragment;

  EcomOrderFragment$33(final EcomOrderFragment ecomorderfragment) {
    fragment = ecomorderfragment;
  }

  public final void onErrorResponse(final VolleyError volleyerror) {
    EcomOrderFragment.hideProgress(fragment);
    fragment.showCreditCardDialog(false);
    if (fragment.getActivity() == null) return;
    // A null error shows no dialog, since there is neither a status nor a message to build it
    // from.
    if (volleyerror == null) return;
    final EcomErrorFragment ecomerrorfragment;
    if (volleyerror instanceof NWServiceStatusError) {
      ecomerrorfragment = EcomErrorFragment.fromStatus(((NWServiceStatusError) volleyerror).status);
      new StringBuilder("confirmBrainTree error").append(new ChatMessageSerializer().toJson(((NWServiceStatusError) volleyerror).status));
    } else {
      ecomerrorfragment = EcomErrorFragment.fromMessage(ErrorMessageHelper.getMessage(volleyerror, fragment.getActivity()));
    }
    ecomerrorfragment.show(fragment.getActivity().getSupportFragmentManager(), EcomErrorFragment.class.getName());
  }
}
