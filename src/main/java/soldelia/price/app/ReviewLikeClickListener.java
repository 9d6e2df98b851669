/*
 * Click handler that sends a positive vote for one review through the review fragment, given the
 * row position and the review shown there.
 */
package soldelia.price.app;

import android.view.View;

import soldelia.price.dto.TProductReview;

/** A review's "useful" button: the vote is sent once (not while another is on its way, nor after voting). */
public class ReviewLikeClickListener implements View.OnClickListener {

    private final PDReviewFragment.PDReviewAdapter adapter;
    private final int position;
    private final TProductReview review;

    public ReviewLikeClickListener(PDReviewFragment.PDReviewAdapter adapter, int position, TProductReview review) {
        this.adapter = adapter;
        this.position = position;
        this.review = review;
    }

    @Override
    public void onClick(View v) {
        PDReviewFragment fragment = adapter.getFragment();
        // A vote already in flight on the fragment, or an earlier vote of either kind on this
        // review, makes the click do nothing.
        if (fragment.voting || review.isLiked() || review.isDisLiked()) {
            return;
        }
        // true selects the useful vote; the same call with false is the not-useful vote.
        PDReviewFragment.sendVote(fragment, position, review.getReviewId(), true);
    }
}
