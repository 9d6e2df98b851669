/*
 * Global-layout listener that asks the fragment to recompute the footer height after every layout
 * pass.
 */
package soldelia.price.app;

import android.view.ViewTreeObserver;

/** Each layout of the merchant header sizes the list footer to it. */
public class HeaderGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MerchantDetailFragment fragment;

    public HeaderGlobalLayoutListener(MerchantDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // A layout pass can come while the view, toolbar or footer is missing; the footer is sized
        // only when all three exist.
        if (fragment.getView() != null && fragment.toolbar != null && fragment.footerView != null) {
            MerchantDetailFragment.adjustFooterHeight(fragment);
        }
    }
}
