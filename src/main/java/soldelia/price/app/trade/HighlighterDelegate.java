/*
 * Sizes and styles the dot that marks the current photo in the banner indicator.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.widget.LinearLayout;

import com.asksira.loopingviewpager.indicator.CustomShapePagerIndicator;

import soldelia.price.app.R;
import soldelia.price.util.AppStrings;

/** Draws the banner indicator's dot of the photo shown. */
public class HighlighterDelegate implements CustomShapePagerIndicator.ViewDelegate {
    public final TradeProductDetailsFragment fragment;

    public HighlighterDelegate(TradeProductDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void apply(View view) {
        // The dot is square, eight dp on each side, converted to pixels for the screen.
        int size = AppStrings.dpToPx(view.getContext(), 8);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // A quarter of the dot's size on each side: 2 dp left and right, so neighbouring dots sit
        // half a dot apart.
        params.setMargins(size / 4, 0, size / 4, 0);
        view.setLayoutParams(params);
        // Only the highlighted dot uses this drawable; the other dots are styled elsewhere.
        view.setBackgroundResource(R.drawable.trade_indicator_on);
    }
}
