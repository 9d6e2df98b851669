/*
 * The pager indicator calls apply on the view of each page not shown, and that view gets the
 * unselected drawable as its background.
 */
package soldelia.price.app;

import android.view.View;

import com.asksira.loopingviewpager.indicator.CustomShapePagerIndicator;

/** Draws the login banner's indicator dots of the pages not shown. */
public class UnselectedDelegate implements CustomShapePagerIndicator.ViewDelegate {

    public final AuthMainpageFragment fragment;

    public UnselectedDelegate(AuthMainpageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void apply(View view) {
        view.setBackgroundResource(R.drawable.auth_indicator_unselected);
    }
}
