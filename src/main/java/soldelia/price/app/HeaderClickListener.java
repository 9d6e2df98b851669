/*
 * Click listener on the merchant header that routes the tap to the branch cell shown over the map.
 */
package soldelia.price.app;

import android.view.View;

/** A tap on the merchant header closes the branch picked on the map, if one is open. */
public class HeaderClickListener implements View.OnClickListener {
    public final MerchantDetailFragment fragment;

    public HeaderClickListener(MerchantDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicking the first child reuses that cell's own click handling. An absent or empty
        // container makes the tap do nothing.
        if (fragment.fakeBranchCellContainer != null && fragment.fakeBranchCellContainer.getChildCount() > 0) {
            fragment.fakeBranchCellContainer.getChildAt(0).performClick();
        }
    }
}
