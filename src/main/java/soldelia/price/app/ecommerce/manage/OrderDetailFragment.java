/*
 * Loads one order from the shop API as soon as the view exists and fills the order page from it.
 * The caller must set orderId and sessionHash on the public fields before the view is created,
 * because onViewCreated reads them for the request. The reply is stored in order and drawn by
 * showOrder. Any error the shared handler does not take is written into the status line.
 */
package soldelia.price.app.ecommerce.manage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import soldelia.price.app.ErrorHandler;
import soldelia.price.app.R;
import soldelia.price.dto.TEcomOrder;
import soldelia.price.dto.TEcomOrderItem;
import soldelia.price.dto.TEcomOrderWrapper;
import soldelia.price.exception.NWServiceStatusError;
import soldelia.price.service.TPhoneService;

/**
 * One shop order (EcOrderDetailActivity): its number, status, delivery, the items bought and the
 * total, as the server holds them. A failed load shows the server's message instead.
 */
public class OrderDetailFragment extends Fragment {
    /**
     * The one shared instance; the private constructor stops any other from being made.
     */
    public static final Companion Companion = new Companion();

    /**
     * If the caller sets no id or hash, empty strings are sent rather than null.
     */
    public String orderId = "";
    public String paymentMethod = "";
    public String gaSection;
    public String sessionHash = "";
    /** How the page was reached (2: from a finished payment or a link). */
    public int displayMode;
    public TEcomOrder order;

    /** Holds no members; the activity reads it as Kotlin's companion. */
    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ec_order_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are not used, and the request is sent on every view creation, so a recreated
        // view loads the order again.
        TPhoneService.with(this, TPhoneService.UrlType.ECOM).getEcomOrderDetail(new Response.Listener<TEcomOrderWrapper>() {
            @Override
            public void onResponse(TEcomOrderWrapper response) {
                // The reply can arrive after the view is gone; it is then dropped and order stays
                // as it was.
                if (getView() != null && response != null) {
                    order = response.getOrder();
                    showOrder();
                }
            }
        }, new ErrorHandler(getActivity()) {
            @Override
            public boolean handleError(VolleyError error) {
                // Errors the base handler has taken are not shown again, and with no view there is
                // nowhere to show one.
                if (super.handleError(error) || getView() == null) {
                    return true;
                }
                TextView status = getView().findViewById(R.id.tvOrderStatus);
                status.setText(error instanceof NWServiceStatusError && ((NWServiceStatusError) error).getTstatus() != null
                        ? ((NWServiceStatusError) error).getTstatus().getMessage() : getString(R.string.networkproblem));
                return true;
            }
        }, orderId, sessionHash);
    }

    void showOrder() {
        View view = getView();
        // Does nothing before the order has loaded or after the view is destroyed.
        if (order == null || view == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.tvOrderNo)).setText(getString(R.string.pr_outlet_order_no, order.getOrderNo()));
        ((TextView) view.findViewById(R.id.tvOrderStatus)).setText(order.getDeliveryOrRedeemStatusNameToList(getActivity()));
        ((TextView) view.findViewById(R.id.tvDeliveryMethod)).setText(order.getDeliveryMethodName());
        ((TextView) view.findViewById(R.id.tvPaymentMethod)).setText(order.getPaymentMethodDisplay());
        ((TextView) view.findViewById(R.id.tvTotal)).setText(order.getTotalAmount());
        LinearLayout items = view.findViewById(R.id.loItems);
        // The rows are cleared first, so a second call replaces them instead of adding a duplicate
        // set.
        items.removeAllViews();
        if (order.getItems() != null) {
            for (TEcomOrderItem item : order.getItems()) {
                View row = getLayoutInflater().inflate(R.layout.cell_ec_summary_detail, items, false);
                ((TextView) row.findViewById(R.id.textLeft)).setText(item.getProductName() + " x " + item.getQuantity());
                ((TextView) row.findViewById(R.id.textRight)).setText(item.getItemTotalPrice());
                items.addView(row);
            }
        }
    }
}
