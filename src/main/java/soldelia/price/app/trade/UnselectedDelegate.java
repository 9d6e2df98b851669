package soldelia.price.app.trade;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function1;

import soldelia.price.app.R;

/** Makes the banner indicator's dot of a photo not shown. */
public class UnselectedDelegate implements Function1<LinearLayout, View> {
    public final TradeProductDetailsFragment fragment;

    public UnselectedDelegate(TradeProductDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View invoke(LinearLayout parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_indicator_unselected, parent, false);
    }
}
