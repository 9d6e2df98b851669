package soldelia.price.app.trade;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Moves the banner indicator as the photos scroll. */
public class IndicatorProgressListener implements Function2<Integer, Float, Unit> {
    public final TradeProductDetailsFragment fragment;

    public IndicatorProgressListener(TradeProductDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Integer position, Float progress) {
        if (fragment.indicator != null) fragment.indicator.onPageScrolled(position, progress);
        return Unit.INSTANCE;
    }
}
