/*
 * Wires a TradeBuyerActionView to its inflated layout: the constructor fills the four layout
 * fields and attaches a debounced click listener to each of four buttons, which calls the matching
 * target method. The button references are kept so unbind can detach those listeners later.
 */
package soldelia.price.app.trade;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import soldelia.price.app.R;

public class TradeBuyerActionView_ViewBinding implements Unbinder {

    public TradeBuyerActionView_ViewBinding(final TradeBuyerActionView target, View source) {
        // Each required lookup throws if the id is missing from source, so the layout must contain
        // root, the three state layouts and all four buttons.
        target.loRoot = Utils.findRequiredView(source, R.id.root, "field 'loRoot'");
        target.loInit = Utils.findRequiredView(source, R.id.loStateInit, "field 'loInit'");
        target.loOffered = Utils.findRequiredView(source, R.id.loStateOffered, "field 'loOffered'");
        target.loDeal = Utils.findRequiredView(source, R.id.loStateDeal, "field 'loDeal'");
        View view;
        view = Utils.findRequiredView(source, R.id.btnCreateOffer, "method 'onCreateOffer'");
        // Kept only so unbind can reach this button; the same local is reused for each of the
        // following buttons.
        createOfferButton = view;
        // DebouncingOnClickListener drops further clicks on debounced views until the current one
        // has been dispatched, so a quick double tap posts one event.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreateOffer();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRemoveOffer, "method 'onRemoveOffer'");
        removeOfferButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoveOffer();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnEditOffer, "method 'onEditOffer'");
        editOfferButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditOffer();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnWriteReview, "method 'onWriteReview'");
        writeReviewButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWriteReview();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Each button is cleared and nulled after its check, so a second unbind call does nothing;
        // the target's fields such as loRoot keep their views.
        if (createOfferButton != null) {
            createOfferButton.setOnClickListener(null);
            createOfferButton = null;
        }
        if (removeOfferButton != null) {
            removeOfferButton.setOnClickListener(null);
            removeOfferButton = null;
        }
        if (editOfferButton != null) {
            editOfferButton.setOnClickListener(null);
            editOfferButton = null;
        }
        if (writeReviewButton != null) {
            writeReviewButton.setOnClickListener(null);
            writeReviewButton = null;
        }
    }

    public View createOfferButton;

    public View removeOfferButton;

    public View editOfferButton;

    public View writeReviewButton;
}
