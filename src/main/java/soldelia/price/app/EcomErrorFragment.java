/*
 * Shows why a checkout failed and offers two ways out. A factory sets either the server status or
 * a plain message, and onCreateView prefers the status's message, falling back to errorMessage.
 * Both buttons finish the host activity, and one opens the cart first.
 */
package soldelia.price.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import soldelia.price.app.ecommerce.cart.EcCartActivity;
import soldelia.price.base.dto.TStatus;

/**
 * The checkout could not be completed (EcCheckoutErrorActivity): the server's status message, or
 * the message given, with the way back to the cart to buy again, or to leave.
 */
public class EcomErrorFragment extends Fragment {
    public TStatus status;
    public String errorMessage;
    public Toolbar mToolbar;
    public TextView mTvMsg;
    public View mTvRePurchase;
    public TextView mTvRemoveBill;

    /**
     * Builds a page that shows status.getMessage().
     */
    public static EcomErrorFragment fromStatus(TStatus status) {
        EcomErrorFragment fragment = new EcomErrorFragment();
        fragment.status = status;
        return fragment;
    }

    /**
     * Builds a page that shows the given message as it is.
     */
    public static EcomErrorFragment fromMessage(String message) {
        EcomErrorFragment fragment = new EcomErrorFragment();
        fragment.errorMessage = message;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ecom_error, container, false);
        // Binds the view fields before the toolbar and message are set.
        ButterKnife.bind(this, view);
        mToolbar.setTitle(R.string.pr_outlet_checkout_error_title);
        // When both are set, the status wins. When neither is set, a null text is passed and
        // nothing is shown.
        mTvMsg.setText(status != null ? status.getMessage() : errorMessage);
        return view;
    }

    /** Back to the cart, to buy again. */
    public void onRePurchase(View view) {
        // The cart opens first and then the error screen closes, so going back does not return
        // here.
        startActivity(new Intent(getActivity(), EcCartActivity.class));
        requireActivity().finish();
    }

    /** Leaves the unfinished order. */
    public void onRemoveBill(View view) {
        requireActivity().finish();
    }
}
