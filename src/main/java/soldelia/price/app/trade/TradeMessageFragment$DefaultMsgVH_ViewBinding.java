/*
 * Binds the plain message view holder's tvMsg from its item view, failing if the view is missing
 * or not a TextView; unbind has nothing to undo since no listener is attached.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import soldelia.price.app.R;

public class TradeMessageFragment$DefaultMsgVH_ViewBinding implements Unbinder {

    public TradeMessageFragment$DefaultMsgVH_ViewBinding(final TradeMessageFragment.DefaultMsgVH target, View source) {
        target.tvMsg = Utils.castView(Utils.findRequiredView(source, R.id.tvMsg, "field 'tvMsg'"), R.id.tvMsg, "field 'tvMsg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
