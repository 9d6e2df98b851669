/*
 * Fills the fragment's swipe refresh layout and paging recycler view from the inflated layout when
 * onCreateView calls ButterKnife.bind. Each required lookup throws if the id is missing or the
 * view has another type, so both fields are set once binding returns.
 */
package soldelia.price.app.trade;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import soldelia.price.app.R;
import soldelia.price.ui.PagingRecyclerView;

import butterknife.internal.Utils;

public class TradeSellerRateListFragment_ViewBinding implements Unbinder
{

    public TradeSellerRateListFragment_ViewBinding(
            TradeSellerRateListFragment target, View source) {
        target.mSwipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'"),
                R.id.swipeRefreshLayout,
                "field 'mSwipeRefreshLayout'",
                SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.pagingRecyclerView, "field 'mRecyclerView'"),
                R.id.pagingRecyclerView,
                "field 'mRecyclerView'",
                PagingRecyclerView.class);
    }


    @Override
    public void unbind()
    {
    }
}
