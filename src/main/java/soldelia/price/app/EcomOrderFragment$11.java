/*
 * Receives the confirm-order response, stores it on the fragment and saves the district and area
 * shown in the form. When the response carries a PayPal URL, it opens that URL in PaypalWebDialog
 * on API 19 and up, or in an external viewer otherwise.
 */
package soldelia.price.app;

import android.content.Intent;
import android.net.Uri;

import com.android.volley.Response;

import soldelia.price.dto.EcomConfirmOrderWrapper;

import soldelia.price.util.PaypalWebDialog;
import soldelia.price.util.AppUtils;

final class EcomOrderFragment$11 implements Response.Listener {

  final EcomOrderFragment fragment;

  EcomOrderFragment$11(final EcomOrderFragment ecomorderfragment) {
    fragment = ecomorderfragment;
  }

  public final void onResponse(final Object obj) {
    final EcomConfirmOrderWrapper wrapper = (EcomConfirmOrderWrapper) obj;
    // A detached fragment has no activity for the dialog or intent below, so nothing is done.
    if (fragment.getActivity() == null) return;
    EcomOrderFragment.refreshViews(fragment);
    // A null body still leaves the views refreshed but stores nothing.
    if (wrapper == null) return;
    fragment.confirmOrderWrapper = wrapper;
    fragment.saveDistrict(fragment.mTvDistrict.getText().toString());
    fragment.saveArea(fragment.mTvArea.getText().toString());
    if (AppUtils.isNotEmpty(wrapper.getPaypalUrl())) {
      // Below API 19 the URL is handed to any app that handles ACTION_VIEW instead of the in-app
      // dialog.
      if (android.os.Build.VERSION.SDK_INT >= 19) {
        PaypalWebDialog.newInstance(wrapper.getPaypalUrl()).show(fragment.getActivity().getSupportFragmentManager(), "EcomPaypalWebFragment");
        return;
      }
      final Intent intent = new Intent("android.intent.action.VIEW");
      intent.setData(Uri.parse(wrapper.getPaypalUrl()));
      fragment.startActivity(intent);
    }
  }
}
