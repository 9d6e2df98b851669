/*
 * A dialog shown after an order is placed. newInstance stores the order id, source, product and
 * chosen option index in fields, and onCreateView builds the message and the view-order button
 * from them. Every dismissal, however it happens, posts OrderCompletedEvent on the default
 * EventBus.
 */
package soldelia.price.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import de.greenrobot.event.EventBus;

import soldelia.price.app.BaseDialogFragment;
import soldelia.price.app.R;
import soldelia.price.app.ecommerce.manage.EcOrderDetailActivity;
import soldelia.price.dto.EcomOption;
import soldelia.price.dto.EcomProductDetail;
import soldelia.price.event.AppEvents;

/**
 * The order went through: names the product and option bought and offers the order's detail.
 * Closing it closes the order form as well (OrderCompletedEvent).
 */
public class OrderSuccessFragment extends BaseDialogFragment {
    public String orderId;
    public String source;
    public EcomProductDetail productDetail;
    public int optionIndex;

    public static OrderSuccessFragment newInstance(String orderId, String source, EcomProductDetail productDetail, int optionIndex) {
        OrderSuccessFragment fragment = new OrderSuccessFragment();
        fragment.orderId = orderId;
        fragment.source = source;
        fragment.productDetail = productDetail;
        fragment.optionIndex = optionIndex;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ec_order_success, container, false);
        // Without a product, the message names nothing. The option name is appended in parentheses
        // only when hasItemOptionAt accepts the index, so name "Kettle" and option "Blue" give
        // "Kettle (Blue)".
        String product = productDetail == null ? "" : productDetail.getName();
        if (productDetail != null && productDetail.hasItemOptionAt(optionIndex)) {
            product += " (" + ((EcomOption) productDetail.getOptions().get(optionIndex)).getName() + ")";
        }
        ((TextView) view.findViewById(R.id.tvMessage)).setText(getString(R.string.pr_outlet_order_success, product));
        view.findViewById(R.id.btnViewOrder).setOnClickListener(v -> {
            // The activity starts before dismiss, so getActivity is still attached when the intent
            // is built; the dismiss then posts OrderCompletedEvent as well.
            startActivity(new Intent(getActivity(), EcOrderDetailActivity.class).putExtra("extra_order_id", orderId));
            dismiss();
        });
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus.getDefault().post(new AppEvents.OrderCompletedEvent());
    }
}
