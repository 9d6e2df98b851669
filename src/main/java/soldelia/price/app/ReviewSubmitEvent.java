/*
 * Event object that carries the rating items the review form should open with; it holds no other
 * state.
 */
package soldelia.price.app;

import soldelia.price.dto.TListProductRating;

/** Asks the product detail pager to open the rate-and-review form with these rating items. */
public class ReviewSubmitEvent {
    public final TListProductRating listProductRating;

    public ReviewSubmitEvent(TListProductRating listProductRating) {
        this.listProductRating = listProductRating;
    }
}
