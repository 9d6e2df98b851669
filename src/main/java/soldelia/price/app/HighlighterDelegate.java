/*
 * Indicator view delegate that gives the dot it receives the selected-indicator background; apply
 * touches only that view, not the stored fragment.
 */
package soldelia.price.app;

import android.view.View;

import com.asksira.loopingviewpager.indicator.CustomShapePagerIndicator;

/** Draws the login banner's indicator dot of the page shown. */
public class HighlighterDelegate implements CustomShapePagerIndicator.ViewDelegate {

    public final AuthMainpageFragment fragment;

    public HighlighterDelegate(AuthMainpageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void apply(View view) {
        view.setBackgroundResource(R.drawable.auth_indicator_selected);
    }
}
