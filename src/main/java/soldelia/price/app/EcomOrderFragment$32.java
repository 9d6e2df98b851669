/*
 * Success listener for the card payment confirmation: it closes the credit-card dialog and stores
 * the response on the fragment. On a success status it notifies, finishes the order, shows
 * OrderSuccessDialog and dismisses the fragment 500 ms later via EcomOrderFragment$38. A failed
 * status shows the server message instead.
 */
package soldelia.price.app;

import com.android.volley.Response;

import soldelia.price.dto.EcomConfirmOrderWrapper;
import soldelia.price.util.TUtil;

import soldelia.price.util.OrderSuccessDialog;
import soldelia.price.util.AppUtils;

final class EcomOrderFragment$32 implements Response.Listener {
  final EcomOrderFragment fragment;

  EcomOrderFragment$32(final EcomOrderFragment ecomorderfragment) {
    fragment = ecomorderfragment;
  }

  public final void onResponse(final Object obj) {
    final EcomConfirmOrderWrapper wrapper = (EcomConfirmOrderWrapper) obj;
    fragment.showCreditCardDialog(false);
    if (wrapper == null) return;
    // A missing body or status, or a detached fragment, ends here with only the dialog closed.
    if (wrapper.getStatus() == null) return;
    if (fragment.getActivity() == null) return;
    fragment.confirmOrderWrapper = wrapper;
    String s = fragment.tag;
    if (wrapper.getStatus().isSuccess()) {
      EcomOrderFragment.notifyOrderSuccess(fragment);
      if (fragment.getActivity() != null && fragment.orderInfo != null) {
        fragment.finishOrder();
        // The success dialog and delayed dismissal need orderInfo for the order id; without it
        // only the notification happens.
        OrderSuccessDialog.newInstance(fragment.orderInfo.getOrderId(), fragment.orderSummary, fragment.orderDetail).show(fragment.getActivity().getSupportFragmentManager(), OrderSuccessDialog.class.getName());
        fragment.getView().postDelayed(new EcomOrderFragment$38(fragment), 500L);
      }
    } else {
      AppUtils.showMessage(fragment.getActivity(), TUtil.nullToEmpty(wrapper.getStatus().getMessage()));
    }
  }
}
