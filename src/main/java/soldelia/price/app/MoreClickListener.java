/*
 * A click expands the merchant header's description to all its lines and hides its "More" button,
 * since nothing is left to show.
 */
package soldelia.price.app;

import android.view.View;

/** "More" under the merchant's description shows all of it. */
public class MoreClickListener implements View.OnClickListener {
    public final MerchantDetailFragment.MerchantDetailHeader header;

    public MoreClickListener(MerchantDetailFragment.MerchantDetailHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        // Integer.MAX_VALUE lifts the line cap entirely.
        header.tvDescription.setMaxLines(Integer.MAX_VALUE);
        header.btnMore.setVisibility(View.GONE);
    }
}
