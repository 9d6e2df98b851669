package soldelia.price.app.trade;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function1;

import soldelia.price.app.R;

/** Makes the banner indicator's dot of the current photo. */
public class HighlighterDelegate implements Function1<FrameLayout, View> {
    public final TradeProductDetailsFragment fragment;

    public HighlighterDelegate(TradeProductDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View invoke(FrameLayout parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_indicator_selected, parent, false);
    }
}
