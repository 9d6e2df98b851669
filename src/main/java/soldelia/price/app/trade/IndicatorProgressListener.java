/*
 * Updates the banner indicator only when the page changes; drag progress is ignored.
 */
package soldelia.price.app.trade;

import com.asksira.loopingviewpager.LoopingViewPager;

/** Moves the banner indicator to the photo shown. */
public class IndicatorProgressListener implements LoopingViewPager.IndicatorPageChangeListener {
    public final TradeProductDetailsFragment fragment;

    public IndicatorProgressListener(TradeProductDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndicatorProgress(int position, float progress) {
    }

    @Override
    public void onIndicatorPageChange(int position) {
        // The indicator may not be created yet, in which case the change is skipped.
        if (fragment.indicator != null) fragment.indicator.onPageSelected(position);
    }
}
