/*
 * Drives the checkout through a fixed sequence of shop API calls. start loads the cart and opens
 * an order. submit sends the delivery details and, once fees return, asks for a Braintree client
 * token that the view turns into the drop-in screen. onActivityResult confirms the order with the
 * nonce that screen returns. State lives in LiveData the fragment observes, and one-shot outcomes
 * (token, paid, failed) go out as SingleLiveEvents. Every request failure goes through fail, and
 * delete depends on order having been filled by start.
 */
package soldelia.price.app.ecommerce.checkout;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.braintreepayments.api.dropin.DropInResult;

import soldelia.price.dto.EcomCart;
import soldelia.price.dto.EcomConfirmOrderWrapper;
import soldelia.price.dto.EcomFee;
import soldelia.price.dto.EcomOrder;
import soldelia.price.dto.TBrainTreeTokenWrapper;
import soldelia.price.event.SingleLiveEvent;
import soldelia.price.exception.NWServiceStatusError;
import soldelia.price.service.TPhoneService;

/**
 * The checkout of the cart (EcCheckoutFragment): the cart's items and the order made of them
 * (start), the buyer's details sent to the order, and the card payment (Braintree drop-in) that
 * confirms it. Leaving the checkout deletes the unpaid order.
 */
public class EcCheckoutViewModel extends ViewModel {
    /**
     * The request code the caller must launch the drop-in with; onActivityResult ignores results
     * that carry any other code.
     */
    public static final int REQUEST_DROP_IN = 1;

    public final MutableLiveData<EcomCart> cart = new MutableLiveData<>();
    public final MutableLiveData<EcomOrder> order = new MutableLiveData<>();
    /** The order's total with its fees, as the buyer's details made it. */
    public final MutableLiveData<EcomFee> total = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /** The payment screen to open (a drop-in intent made from the client token). */
    public final SingleLiveEvent<String> paymentToken = new SingleLiveEvent<>();
    /** The order was paid: its id. */
    public final SingleLiveEvent<String> paid = new SingleLiveEvent<>();
    /** The checkout failed: the message to show on the error page. */
    public final SingleLiveEvent<String> failed = new SingleLiveEvent<>();

    /**
     * Keeps start from opening a second order when a recreated fragment reuses this view model;
     * nothing resets it.
     */
    private boolean started;

    /** Loads the cart and starts its order (once). */
    public void start(String parentSession) {
        if (started) {
            return;
        }
        started = true;
        // The cart and checkout requests run side by side, and only the checkout reply clears
        // loading, so the spinner can stop before the cart has arrived.
        loading.setValue(true);
        TPhoneService service = TPhoneService.with(this, TPhoneService.UrlType.ECOM);
        service.getEcomCart(wrapper -> cart.setValue(wrapper.getEcomCart()), this::fail);
        service.checkoutCart(wrapper -> {
            loading.setValue(false);
            order.setValue(wrapper.getEcomOrder());
        }, this::fail, parentSession);
    }

    /** Sends the buyer's details, then asks for the payment. */
    public void submit(String name, String phone, String email, String address) {
        loading.setValue(true);
        TPhoneService service = TPhoneService.with(this, TPhoneService.UrlType.ECOM);
        // The token request is nested in the fee callback, so payment is only offered after the
        // server has accepted the details and priced the order; a failure at either step ends in
        // fail, which clears loading.
        service.updateDeliveryInfo(fees -> {
            total.setValue(fees.getEcomFeeList().getTotal());
            service.getBraintreeToken((TBrainTreeTokenWrapper wrapper) -> {
                loading.setValue(false);
                paymentToken.setValue(wrapper.getToken());
            }, this::fail, false);
        }, this::fail, "D", name, phone, email, "", "", address, "", "", "");
    }

    /** The payment screen closed: a payment method confirms the order; none is an unfinished checkout. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_DROP_IN) {
            return;
        }
        // data is null when the drop-in closes without a result, so it is checked before the extra
        // is read.
        DropInResult result = data == null ? null
                : (DropInResult) data.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");
        // A cancelled, failed or nonce-less result emits null, while fail always emits a string
        // (possibly empty), so observers can tell an abandoned payment from a request error.
        if (resultCode != Activity.RESULT_OK || result == null || result.getPaymentMethodNonce() == null) {
            failed.setValue(null);
            return;
        }
        loading.setValue(true);
        // Sends the nonce with the order id from start; on success, paid carries that same order
        // id.
        TPhoneService.with(this, TPhoneService.UrlType.ECOM).confirmBraintreeOrder((EcomConfirmOrderWrapper wrapper) -> {
            loading.setValue(false);
            paid.setValue(order.getValue().getOrderId());
        }, this::fail, result.getPaymentMethodNonce().getNonce(), order.getValue().getOrderId(), false, "", true);
    }

    /** Drops the unpaid order (the checkout is left). */
    public void delete() {
        // There is nothing to delete if checkoutCart never answered; the request has no listeners,
        // so its outcome is never observed.
        if (order.getValue() != null) {
            TPhoneService.with(this, TPhoneService.UrlType.ECOM).deleteOrder(null, null, order.getValue().getOrderId());
        }
    }

    private void fail(VolleyError error) {
        loading.setValue(false);
        // Only a NWServiceStatusError that has a status carries a server message; any other error,
        // such as a timeout, gives an empty string.
        failed.setValue(error instanceof NWServiceStatusError && ((NWServiceStatusError) error).getTstatus() != null
                ? ((NWServiceStatusError) error).getTstatus().getMessage() : "");
    }
}
