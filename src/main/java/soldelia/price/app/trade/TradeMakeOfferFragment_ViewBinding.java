/*
 * Binds TradeMakeOfferFragment to its layout: the input field is looked up and cast, and the
 * place-offer and cancel buttons get debounced click listeners that call onPlaceOffer and
 * onCancel.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import soldelia.price.app.R;

public class TradeMakeOfferFragment_ViewBinding implements Unbinder {

    public TradeMakeOfferFragment_ViewBinding(final TradeMakeOfferFragment target, View source) {
        // Throws if etInput is missing or is not an EditText.
        target.etInput = Utils.castView(Utils.findRequiredView(source, R.id.etInput, "field 'etInput'"), R.id.etInput, "field 'etInput'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnPlaceOffer, "method 'onPlaceOffer'");
        // Button references are kept only so unbind can detach their listeners.
        placeOfferButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlaceOffer();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancel'");
        cancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The null checks make a repeated unbind do nothing; etInput on the target is left set.
        if (placeOfferButton != null) {
            placeOfferButton.setOnClickListener(null);
            placeOfferButton = null;
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
    }

    public View placeOfferButton;

    public View cancelButton;
}
