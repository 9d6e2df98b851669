package soldelia.price.app.trade;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import soldelia.price.app.R;
import soldelia.price.ui.PagingRecyclerView;
import soldelia.price.ui.VerticalSwipeRefreshLayout;

import w0.b.c;

public class TradeProductListFragment_ViewBinding implements Unbinder {
    /**
     * Same shape as the home binding, but the swipe layout is expected to be a
     * VerticalSwipeRefreshLayout. A layout that uses the plain SwipeRefreshLayout under this id
     * would fail the c.a class check.
     */
    public TradeProductListFragment_ViewBinding(TradeProductListFragment tradeProductListFragment, View view) {
        tradeProductListFragment.mRecyclerView = (PagingRecyclerView) c.a(c.b(view, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'", PagingRecyclerView.class);
        tradeProductListFragment.mSwipeRefreshLayout = (VerticalSwipeRefreshLayout) c.a(c.b(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
        tradeProductListFragment.mViewStub = (ViewStub) c.a(c.b(view, R.id.viewStub, "field 'mViewStub'"), R.id.viewStub, "field 'mViewStub'", ViewStub.class);
        tradeProductListFragment.mFloatingActionBtn = (FloatingActionButton) c.a(c.b(view, R.id.fab, "field 'mFloatingActionBtn'"), R.id.fab, "field 'mFloatingActionBtn'", FloatingActionButton.class);
        tradeProductListFragment.mDrawerLayout = (DrawerLayout) c.a(c.b(view, R.id.drawerLayout, "field 'mDrawerLayout'"), R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
        // mTradeDrawer, mLoSorting and mLoHeader are untyped Views, so only the c.b lookup applies
        // to them.
        tradeProductListFragment.mTradeDrawer = c.b(view, R.id.tradeDrawer, "field 'mTradeDrawer'");
        tradeProductListFragment.mLoSorting = c.b(view, R.id.loSorting, "field 'mLoSorting'");
        // mTvSorting and mAppBarLayout exist only in the list layout; the home binding has no
        // sorting row or app bar.
        tradeProductListFragment.mTvSorting = (TextView) c.a(c.b(view, R.id.tvSorting, "field 'mTvSorting'"), R.id.tvSorting, "field 'mTvSorting'", TextView.class);
        tradeProductListFragment.mAppBarLayout = (AppBarLayout) c.a(c.b(view, R.id.appbar, "field 'mAppBarLayout'"), R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
        tradeProductListFragment.mLoHeader = c.b(view, R.id.loHeader, "field 'mLoHeader'");
    }
}
