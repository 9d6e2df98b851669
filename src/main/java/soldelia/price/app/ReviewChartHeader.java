/*
 * Fills a rating summary view from a RatingData. When there is no data, or it is not to be shown,
 * the whole view is hidden. Otherwise it shows the average as text and stars, the total count, and
 * five bars. The bar and count ids sit in two parallel arrays in the same 5-to-1 order as
 * ratingStarCount, so index i of all three belongs to one star level. update is only another name
 * for bind.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import soldelia.price.ui.StarControl;
import soldelia.price.util.NumberHelper;

/**
 * The rating chart above a review list: the average, the number of ratings and one bar per star
 * count (5 stars first), each bar as long as its share of the ratings.
 */
public class ReviewChartHeader {

    /** What the chart shows: whether to show it, the average, the count and the counts per star (5 down to 1). */
    public static class RatingData {
        public final boolean showRating;
        public final String ratingAvg;
        public final String ratingCount;
        public final List<String> ratingStarCount;

        public RatingData(boolean showRating, String ratingAvg, String ratingCount, List<String> ratingStarCount) {
            this.showRating = showRating;
            this.ratingAvg = ratingAvg;
            this.ratingCount = ratingCount;
            this.ratingStarCount = ratingStarCount;
        }
    }

    /**
     * Order matters: index 0 is the five-star bar and must match index 0 of COUNT_IDS and of
     * ratingStarCount.
     */
    private static final int[] BAR_IDS = {R.id.pbStar5, R.id.pbStar4, R.id.pbStar3, R.id.pbStar2, R.id.pbStar1};
    private static final int[] COUNT_IDS = {R.id.tvStar5, R.id.tvStar4, R.id.tvStar3, R.id.tvStar2, R.id.tvStar1};

    public final View layout;
    public RatingData data;
    /** Decimal places of the average shown. */
    public final int decimals;

    public ReviewChartHeader(View layout, RatingData data) {
        this(layout, data, 1);
    }

    public ReviewChartHeader(View layout, RatingData data, int decimals) {
        this.layout = layout;
        this.data = data;
        this.decimals = decimals;
    }

    public void bind(RatingData data) {
        // The data is stored even when it hides the layout, so the field always holds the last
        // value given.
        this.data = data;
        if (data == null || !data.showRating) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        // Null strings become empty before parsing, so the parser never receives null.
        float avg = NumberHelper.parseFloat(data.ratingAvg == null ? "" : data.ratingAvg);
        ((TextView) layout.findViewById(R.id.tvRatingAvg)).setText(String.format("%." + decimals + "f", avg));
        StarControl stars = layout.findViewById(R.id.chartStarControl);
        // Five stars are built on every bind before the average sets how many of them show.
        stars.populateStars(5);
        stars.setVisible(avg);
        int count = NumberHelper.parseInt(data.ratingCount == null ? "" : data.ratingCount);
        ((TextView) layout.findViewById(R.id.tvRatingCount)).setText(
                layout.getResources().getString(R.string.pr_review_rating_count, count));
        for (int i = 0; i < BAR_IDS.length; i++) {
            // A missing list, or one shorter than five, leaves the remaining bars at zero; for
            // example three values fill the 5, 4 and 3 star rows and set the 2 and 1 rows to 0.
            int stars_i = data.ratingStarCount != null && i < data.ratingStarCount.size()
                    ? NumberHelper.parseInt(data.ratingStarCount.get(i)) : 0;
            ProgressBar bar = layout.findViewById(BAR_IDS[i]);
            // The bar's maximum is the total count, so with 20 ratings and 8 five-star ones that
            // bar is 8/20 full; a total of zero is raised to 1 so the maximum is never zero.
            bar.setMax(Math.max(1, count));
            bar.setProgress(stars_i);
            ((TextView) layout.findViewById(COUNT_IDS[i])).setText(String.valueOf(stars_i));
        }
    }

    public void update(RatingData data) {
        bind(data);
    }
}
