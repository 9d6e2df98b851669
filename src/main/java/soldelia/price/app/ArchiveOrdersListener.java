/*
 * Success callback for archiving orders. It closes the progress dialog, then takes the page's list
 * out of selection mode and reloads it.
 */
package soldelia.price.app;

import com.android.volley.Response;

import soldelia.price.dto.TStatusWrapper;
import soldelia.price.util.AppUtils;

/** The orders were archived: leaves selection mode and loads the list again from page 1. */
public class ArchiveOrdersListener implements Response.Listener<TStatusWrapper> {
    private final EcomMyOrdersFragment fragment;

    public ArchiveOrdersListener(EcomMyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TStatusWrapper response) {
        // The progress dialog is dismissed before the attachment check, so it is closed even when
        // the page has already left its activity.
        AppUtils.dismissProgressDialog();
        if (fragment.getActivity() == null) {
            return;
        }
        if (fragment.adapter != null) {
            // The adapter may not exist yet. Selection mode is turned off before the reload.
            fragment.adapter.setSelectionMode(false);
        }
        fragment.reload();
    }
}
