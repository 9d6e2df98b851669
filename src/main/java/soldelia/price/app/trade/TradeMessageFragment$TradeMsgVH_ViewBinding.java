/*
 * Binds a trade message view holder in which only tvDate is required; the name, price, hint layout
 * and hint text are optional.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import soldelia.price.app.R;
import soldelia.price.ui.PriceView;

public class TradeMessageFragment$TradeMsgVH_ViewBinding implements Unbinder {

    public TradeMessageFragment$TradeMsgVH_ViewBinding(final TradeMessageFragment.TradeMsgVH target, View source) {
        // castView on a findViewById result passes null through, so a layout without tvName leaves
        // the field null instead of throwing; a view of the wrong type still throws.
        target.tvName = Utils.castView(source.findViewById(R.id.tvName), R.id.tvName, "field 'tvName'", TextView.class);
        target.pvPrice = Utils.castView(source.findViewById(R.id.pvPrice), R.id.pvPrice, "field 'pvPrice'", PriceView.class);
        target.loHint = source.findViewById(R.id.loHint);
        target.tvHintMessage = Utils.castView(source.findViewById(R.id.tvHintMessage), R.id.tvHintMessage, "field 'tvHintMessage'", TextView.class);
        target.tvDate = Utils.castView(Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate'"), R.id.tvDate, "field 'tvDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
