/*
 * Volley listener that stores the rating list on the review form and redraws it.
 */
package soldelia.price.app;

import com.android.volley.Response;

import soldelia.price.dto.TListProductRatingWrapper;

/** The rating items (and the member's earlier rating) arrived: the review form shows them. */
public class RatingsLoadListener implements Response.Listener<TListProductRatingWrapper> {

    private final PDReviewSubmitFragment fragment;

    public RatingsLoadListener(PDReviewSubmitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TListProductRatingWrapper response) {
        // A detached form, or one without a view, ignores the response.
        if (!fragment.isAdded() || fragment.getView() == null) {
            return;
        }
        fragment.listProductRating = response.getListProduct();
        // The white background is hidden before refreshViews draws the stored list.
        fragment.setWhiteBgStubVisible(false);
        fragment.refreshViews();
    }
}
