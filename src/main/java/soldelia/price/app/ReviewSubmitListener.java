/*
 * Success handler for the review post. It updates the form while the form is still attached, then
 * broadcasts the change on the default event bus.
 */
package soldelia.price.app;

import android.widget.Toast;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

import soldelia.price.dto.TStatusWrapper;
import soldelia.price.event.AppEvents;

/**
 * The review was posted: the server's message is shown, the form closes, and the product's pages
 * hear of it (its review list reloads, its pager reloads the product when it had no review tab).
 */
public class ReviewSubmitListener implements Response.Listener<TStatusWrapper> {

    private final PDReviewSubmitFragment fragment;

    public ReviewSubmitListener(PDReviewSubmitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TStatusWrapper response) {
        // The id is read before the attach check so both events still go out when the form is
        // gone.
        String productId = fragment.productId;
        if (fragment.isAdded()) {
            fragment.setViewStubVisible(false);
            String message = response.getStatus() == null ? null : response.getStatus().getMessage();
            // A missing or empty server message falls back to the app's own submitted text.
            Toast.makeText(fragment.requireContext(), message == null || message.isEmpty()
                    ? fragment.getString(R.string.pr_product_review_submitted) : message, Toast.LENGTH_SHORT).show();
            // Allowing state loss lets the form close even if the host has already saved its
            // state.
            fragment.dismissAllowingStateLoss();
        }
        EventBus.getDefault().post(new AppEvents.ReviewChangedEvent(productId));
        EventBus.getDefault().post(new ReviewCountEvent(productId));
    }
}
