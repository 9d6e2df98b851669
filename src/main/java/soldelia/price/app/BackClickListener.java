/*
 * Click handler for the merchant page's own back button.
 */
package soldelia.price.app;

import android.view.View;

/** The merchant page's own back button: closes an open branch first, else leaves the page. */
public class BackClickListener implements View.OnClickListener {
    public final MerchantDetailFragment fragment;

    public BackClickListener(MerchantDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The page gets the first chance through handleBackPressed. Only when that returns false
        // does the activity's normal back run, and nothing happens once the page is detached.
        if (fragment.getActivity() != null && !fragment.handleBackPressed()) {
            fragment.getActivity().onBackPressed();
        }
    }
}
