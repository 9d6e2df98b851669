/*
 * Only whole page changes reach the indicator, and scroll progress is dropped. The indicator is
 * read from the fragment on every change, so it may be set later; while it is null nothing moves.
 */
package soldelia.price.app;

import com.asksira.loopingviewpager.LoopingViewPager;

/** Moves the login banner's indicator with the banner page shown. */
public class IndicatorProgressListener implements LoopingViewPager.IndicatorPageChangeListener {

    public final AuthMainpageFragment fragment;

    public IndicatorProgressListener(AuthMainpageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndicatorProgress(int position, float progress) {
    }

    @Override
    public void onIndicatorPageChange(int position) {
        if (fragment.indicator != null) {
            fragment.indicator.onPageSelected(position);
        }
    }
}
