/*
 * Binds a text message view holder: tvMsg and tvDate must exist as TextViews, while the progress
 * bar and failure icon may be absent.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import soldelia.price.app.R;

public class TradeMessageFragment$TxtMsgVH_ViewBinding implements Unbinder {

    public TradeMessageFragment$TxtMsgVH_ViewBinding(final TradeMessageFragment.TxtMsgVH target, View source) {
        target.tvMsg = Utils.castView(Utils.findRequiredView(source, R.id.tvMsg, "field 'tvMsg'"), R.id.tvMsg, "field 'tvMsg'", TextView.class);
        target.tvDate = Utils.castView(Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate'"), R.id.tvDate, "field 'tvDate'", TextView.class);
        // These two fields are null whenever the item layout lacks progressBar or imgfail.
        target.progressView = source.findViewById(R.id.progressBar);
        target.imgFailure = source.findViewById(R.id.imgfail);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
