/*
 * Binds the placeholder row's tvEmpty text view into EmptyViewHolder when the holder's constructor
 * calls ButterKnife.bind; the required lookup throws if the inflated view lacks tvEmpty or it is
 * not a TextView.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import soldelia.price.app.R;

import butterknife.internal.Utils;

public class TradeSellerRateListFragment$TradeSellerRateListAdapter$EmptyViewHolder_ViewBinding implements Unbinder
{

    public TradeSellerRateListFragment$TradeSellerRateListAdapter$EmptyViewHolder_ViewBinding(
            TradeSellerRateListFragment.TradeSellerRateListAdapter.EmptyViewHolder target, View source) {
        target.tvEmpty = Utils.castView(Utils.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'"),
                R.id.tvEmpty,
                "field 'tvEmpty'",
                TextView.class);
    }


    @Override
    public void unbind()
    {
    }
}
