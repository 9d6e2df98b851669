/*
 * Gets an EcCheckoutViewModel through the activity's factory and then only observes its LiveData:
 * loading, cart rows, total, order terms, payment token, and the paid and failed outcomes. start
 * is called last, after every observer is attached, with the parent session hash from the
 * arguments. A payment token opens the Braintree Drop-in UI through the activity, so its result
 * returns to the activity under REQUEST_DROP_IN. Pay checks the four fields here and passes their
 * texts to the view model's submit.
 */
package soldelia.price.app.ecommerce.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.braintreepayments.api.dropin.DropInRequest;

import soldelia.price.app.R;
import soldelia.price.app.ecommerce.manage.EcCheckoutErrorActivity;
import soldelia.price.app.ecommerce.manage.EcOrderDetailActivity;
import soldelia.price.dto.TEcomOrderItem;
import soldelia.price.util.AppUtils;

/**
 * The checkout page (EcCheckoutActivity): the cart's items and total, the order's terms, the
 * buyer's name, mobile number, e-mail and address (each must be filled in, the number and address
 * valid), and the payment. A paid order opens its detail; an unfinished one the checkout error page.
 */
public class EcCheckoutFragment extends Fragment {
    public EcCheckoutViewModel mViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ec_checkout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, the ViewModel survives configuration changes; the host must be
        // an EcCheckoutActivity exposing viewModelFactory.
        mViewModel = new ViewModelProvider(this, ((EcCheckoutActivity) requireActivity()).viewModelFactory).get(EcCheckoutViewModel.class);
        mViewModel.loading.observe(getViewLifecycleOwner(), on -> view.findViewById(R.id.progressView).setVisibility(on ? View.VISIBLE : View.GONE));
        mViewModel.cart.observe(getViewLifecycleOwner(), cart -> {
            LinearLayout items = view.findViewById(R.id.loItems);
            items.removeAllViews();
            // A null cart or item list leaves the rows empty and the total unchanged.
            if (cart != null && cart.getItems() != null) {
                for (TEcomOrderItem item : cart.getItems()) {
                    View row = getLayoutInflater().inflate(R.layout.cell_ec_summary_detail, items, false);
                    ((TextView) row.findViewById(R.id.textLeft)).setText(item.getProductName() + " x " + item.getQuantity());
                    ((TextView) row.findViewById(R.id.textRight)).setText(item.getItemTotalPrice());
                    items.addView(row);
                }
                ((TextView) view.findViewById(R.id.tvTotal)).setText(cart.getTotalAmount());
            }
        });
        // Both this observer and the cart observer set the total; whichever emits last wins.
        mViewModel.total.observe(getViewLifecycleOwner(), total -> ((TextView) view.findViewById(R.id.tvTotal)).setText(total.getDisplayPrice()));
        mViewModel.order.observe(getViewLifecycleOwner(), order -> {
            EcCheckoutDeliveryRemarksHelper remarks = view.findViewById(R.id.deliveryRemarks);
            // The terms block is hidden unless the order has terms of use, whose subject is shown
            // under a fixed title.
            boolean terms = order != null && order.getTermsOfUse() != null;
            remarks.setVisibility(terms ? View.VISIBLE : View.GONE);
            if (terms) {
                remarks.setRemarks(getString(R.string.pr_outlet_terms), order.getTermsOfUse().getSubject());
            }
        });
        // Started from the activity rather than the fragment, so the Drop-in result for
        // REQUEST_DROP_IN is delivered to the activity.
        mViewModel.paymentToken.observe(getViewLifecycleOwner(), token -> requireActivity().startActivityForResult(
                new DropInRequest().clientToken(token).getIntent(getActivity()), EcCheckoutViewModel.REQUEST_DROP_IN));
        mViewModel.paid.observe(getViewLifecycleOwner(), orderId -> {
            startActivity(new Intent(getActivity(), EcOrderDetailActivity.class).putExtra("extra_order_id", orderId));
            // Checkout is finished once paid, so going back from the order detail does not return
            // to payment.
            requireActivity().finish();
        });
        mViewModel.failed.observe(getViewLifecycleOwner(), message -> {
            Intent intent = new Intent(getActivity(), EcCheckoutErrorActivity.class);
            // A null or empty message falls back to the generic unfinished-payment text; checkout
            // stays open underneath.
            intent.putExtra("extra_error_message", TextUtils.isEmpty(message) ? getString(R.string.pr_outlet_payment_unfinished) : message);
            startActivity(intent);
        });
        view.findViewById(R.id.btnPay).setOnClickListener(v -> submit(view));
        // With no arguments the hash passed is null.
        mViewModel.start(getArguments() == null ? null : getArguments().getString("ec_parent_session_hash"));
    }

    /** Checks the buyer's details (each field shows what is wrong with it) and sends them. */
    void submit(View view) {
        EditText name = view.findViewById(R.id.etName);
        EditText phone = view.findViewById(R.id.etPhone);
        EditText email = view.findViewById(R.id.etEmail);
        EditText address = view.findViewById(R.id.etAddress);
        // Every field is checked even after one fails, so all errors show at once, and
        // setError(null) clears an earlier one.
        name.setError(AppUtils.isNotEmpty(name.getText()) ? null : getString(R.string.pr_outlet_delivery_info_name_error));
        phone.setError(AppUtils.isValidPhone(phone.getText().toString()) ? null : getString(R.string.pr_outlet_delivery_info_mobile_error_invalid));
        email.setError(AppUtils.isValidEmail(email.getText().toString()) ? null : getString(R.string.pr_outlet_delivery_info_email_error_invalid));
        address.setError(AppUtils.isNotEmpty(address.getText()) ? null : getString(R.string.pr_outlet_delivery_info_address1_error));
        // Submits only when all four errors are clear; otherwise nothing is sent.
        if (name.getError() == null && phone.getError() == null && email.getError() == null && address.getError() == null) {
            mViewModel.submit(name.getText().toString(), phone.getText().toString(), email.getText().toString(),
                    address.getText().toString());
        }
    }
}
