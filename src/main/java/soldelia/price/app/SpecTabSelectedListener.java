/*
 * Tab listener that keeps the spec page's pager on the chosen tab.
 */
package soldelia.price.app;

import com.google.android.material.tabs.TabLayout;

/** The spec page's tabs: a tab chosen is shown. */
public class SpecTabSelectedListener implements TabLayout.OnTabSelectedListener {

    private final ProductDetailSpecMainFragment fragment;

    public SpecTabSelectedListener(ProductDetailSpecMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position is used as the page index, so tabs and pages must be in the same order.
        fragment.mViewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Leaving or reselecting a tab needs no work; only the newly chosen tab moves the pager.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
