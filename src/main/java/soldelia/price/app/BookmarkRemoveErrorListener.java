/*
 * Error listener for removing the merchant's bookmark: it enables the menu item again and shows
 * the error text.
 */
package soldelia.price.app;

import android.app.Activity;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import soldelia.price.util.AppUtils;
import soldelia.price.util.ErrorMessageHelper;

/** Removing the merchant's bookmark failed: the menu item comes back and the error is shown. */
public class BookmarkRemoveErrorListener implements Response.ErrorListener {
    /**
     * The fragment here only tells whether the page is still attached.
     */
    public final MerchantDetailFragment fragment;
    public final Activity activity;
    public final MenuItem menuItem;

    public BookmarkRemoveErrorListener(MerchantDetailFragment fragment, Activity activity, MenuItem menuItem) {
        this.fragment = fragment;
        this.activity = activity;
        this.menuItem = menuItem;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Enabled again before anything else, so the member can retry even when the page has gone.
        menuItem.setEnabled(true);
        if (fragment.getActivity() != null) {
            // The message uses the activity given at construction, and is shown only while the
            // fragment is still attached.
            AppUtils.showMessage(activity, ErrorMessageHelper.getMessage(error, activity));
        }
    }
}
