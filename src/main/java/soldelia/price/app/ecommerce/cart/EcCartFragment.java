/*
 * Fetches the cart from the ECOM service on each resume and rebuilds every row from it. Each
 * quantity button sends an update whose reply, a whole new cart, goes through the same listener.
 * The screen is therefore redrawn from the server's answer, not edited in place. All failures
 * share one handler that shows the service's status message.
 */
package soldelia.price.app.ecommerce.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import soldelia.price.app.ErrorHandler;
import soldelia.price.app.R;
import soldelia.price.app.ecommerce.checkout.EcCheckoutActivity;
import soldelia.price.dto.EcomCart;
import soldelia.price.dto.EcomCartWrapper;
import soldelia.price.dto.TEcomOrderItem;
import soldelia.price.exception.NWServiceStatusError;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.AppUtils;
import soldelia.price.util.NumberHelper;

/**
 * The shopping cart (EcCartActivity): each item with its option, quantity (one more, one less,
 * none takes it out) and price, the total, and the checkout of the whole cart.
 */
public class EcCartFragment extends Fragment {
    /**
     * Last cart received from the service; null until the first reply arrives.
     */
    public EcomCart cart;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ec_cart, container, false);
        view.findViewById(R.id.btnCheckout).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), EcCheckoutActivity.class);
            // The checkout screen gets the cart id as its parent session and "cart" as its origin.
            intent.putExtra("extra_parent_session", cart.getCartId());
            intent.putExtra("extra_from_parent", "cart");
            startActivity(intent);
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume, not once, so coming back to this screen shows the server's
        // current cart.
        TPhoneService.with(this, TPhoneService.UrlType.ECOM).getEcomCart(listener(), errorHandler());
    }

    Response.Listener<EcomCartWrapper> listener() {
        return wrapper -> {
            // A reply arriving after the view is gone is dropped, because showCart looks up views
            // through getView().
            if (getView() != null) {
                cart = wrapper.getEcomCart();
                showCart();
            }
        };
    }

    ErrorHandler errorHandler() {
        return new ErrorHandler(getActivity()) {
            @Override
            public boolean handleError(VolleyError error) {
                // Only when the base handler did not deal with the error and it carries a service
                // status is that status message shown.
                if (!super.handleError(error) && error instanceof NWServiceStatusError
                        && ((NWServiceStatusError) error).getTstatus() != null) {
                    AppUtils.showMessage(getActivity(), ((NWServiceStatusError) error).getTstatus().getMessage());
                }
                // Always reports the error as handled, even when nothing was shown.
                return true;
            }
        };
    }

    void showCart() {
        View view = getView();
        // A null cart and one without items are treated alike: empty text shown, checkout
        // disabled, total blank.
        boolean empty = cart == null || !AppUtils.hasItems(cart.getItems());
        view.findViewById(R.id.tvEmpty).setVisibility(empty ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.btnCheckout).setEnabled(!empty);
        ((TextView) view.findViewById(R.id.tvTotal)).setText(empty ? "" : cart.getTotalAmount());
        LinearLayout items = view.findViewById(R.id.loItems);
        items.removeAllViews();
        if (empty) {
            return;
        }
        for (final TEcomOrderItem item : cart.getItems()) {
            View row = getLayoutInflater().inflate(R.layout.cell_ec_cart_item, items, false);
            ((TextView) row.findViewById(R.id.tvProductName)).setText(item.getProductName());
            ((TextView) row.findViewById(R.id.tvProductOption)).setText(item.getOptionName());
            ((TextView) row.findViewById(R.id.tvQuantity)).setText(item.getQuantity());
            ((TextView) row.findViewById(R.id.tvPrice)).setText(item.getItemTotalPrice());
            // The quantity is fixed when the row is built; e.g. a row showing 2 sends 1 for minus
            // and 3 for plus until the next reply rebuilds it.
            final int quantity = NumberHelper.toInt(item.getQuantity());
            row.findViewById(R.id.btnMinus).setOnClickListener(v -> setQuantity(item, quantity - 1));
            row.findViewById(R.id.btnAdd).setOnClickListener(v -> setQuantity(item, quantity + 1));
            items.addView(row);
        }
    }

    void setQuantity(TEcomOrderItem item, int quantity) {
        // Negative requests are clamped to 0, so minus on a quantity of 0 still sends "0".
        TPhoneService.with(this, TPhoneService.UrlType.ECOM).updateCartItem(listener(), errorHandler(),
                item.getEcOptionId(), String.valueOf(Math.max(0, quantity)));
    }
}
