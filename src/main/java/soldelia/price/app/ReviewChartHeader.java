package soldelia.price.app;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The rating summary above a product's reviews: the average and number of ratings and the count of
 * each star (5 down to 1). Hidden while the product's ratings are not shown.
 */
public class ReviewChartHeader {

    /** The summary's data, as the review list reply gives it. */
    public static class RatingData {
        public final boolean showRating;
        public final String ratingAvg;
        public final String ratingCount;
        public final ArrayList<String> starCounts;

        public RatingData(boolean showRating, String ratingAvg, String ratingCount, ArrayList<String> starCounts) {
            this.showRating = showRating;
            this.ratingAvg = ratingAvg;
            this.ratingCount = ratingCount;
            this.starCounts = starCounts;
        }
    }

    private final View root;

    public ReviewChartHeader(View root, RatingData data) {
        this.root = root;
        update(data);
    }

    public void update(RatingData data) {
        root.setVisibility(data != null && data.showRating ? View.VISIBLE : View.GONE);
        if (data == null) {
            return;
        }
        ((TextView) root.findViewById(R.id.tvAvgRating)).setText(
                root.getContext().getString(R.string.pr_review_chart_summary, data.ratingAvg, data.ratingCount));
        StringBuilder stars = new StringBuilder();
        for (int star = 5; data.starCounts != null && star >= 1; star--) {
            String count = star - 1 < data.starCounts.size() ? data.starCounts.get(star - 1) : "0";
            stars.append(root.getContext().getString(R.string.pr_review_chart_row, star, count)).append(star > 1 ? "\n" : "");
        }
        ((TextView) root.findViewById(R.id.tvStarCounts)).setText(stars);
    }
}
