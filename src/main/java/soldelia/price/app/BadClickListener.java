/*
 * Click handler for the dislike button of one review row.
 */
package soldelia.price.app;

import android.view.View;

import soldelia.price.dto.TMerchantReview;

/** "Not useful" on a merchant review: a dislike is sent unless one vote is on its way or the review has one. */
public class BadClickListener implements View.OnClickListener {
    public final MerchantReviewFragment.MerchantReviewAdapter adapter;
    public final int position;
    public final TMerchantReview review;

    public BadClickListener(MerchantReviewFragment.MerchantReviewAdapter adapter, int position, TMerchantReview review) {
        this.adapter = adapter;
        this.position = position;
        this.review = review;
    }

    @Override
    public void onClick(View v) {
        // A review that is already liked or disliked takes no second vote. While any vote on the
        // page is pending, taps are ignored, so a double tap sends one request.
        if (adapter.fragment.requestPending || review.isLiked() || review.isDisLiked()) {
            return;
        }
        // false is the dislike flag. It goes to voteReview with the row's position and the review
        // id.
        MerchantReviewFragment.voteReview(adapter.fragment, position, review.getReviewId(), false);
    }
}
