/*
 * Wires the trade list fragment to its layout by looking up ten views by id and assigning them to
 * the fragment's fields, all as required views. Compared with the home binding, it adds the
 * sorting row, its label and the app bar. It also expects the swipe container to be a
 * VerticalSwipeRefreshLayout, so a layout that puts a plain SwipeRefreshLayout at
 * swipeRefreshLayout fails the cast here.
 */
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

import butterknife.internal.Utils;

public class TradeProductListFragment_ViewBinding implements Unbinder {
    public TradeProductListFragment_ViewBinding(TradeProductListFragment tradeProductListFragment, View view) {
        tradeProductListFragment.mRecyclerView = (PagingRecyclerView) Utils.castView(Utils.findRequiredView(view, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'", PagingRecyclerView.class);
        // This is the same id as in the home fragment, but the cast target is the vertical
        // subclass, so the inflated view must be that class or a subclass of it.
        tradeProductListFragment.mSwipeRefreshLayout = (VerticalSwipeRefreshLayout) Utils.castView(Utils.findRequiredView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
        tradeProductListFragment.mViewStub = (ViewStub) Utils.castView(Utils.findRequiredView(view, R.id.viewStub, "field 'mViewStub'"), R.id.viewStub, "field 'mViewStub'", ViewStub.class);
        tradeProductListFragment.mFloatingActionBtn = (FloatingActionButton) Utils.castView(Utils.findRequiredView(view, R.id.fab, "field 'mFloatingActionBtn'"), R.id.fab, "field 'mFloatingActionBtn'", FloatingActionButton.class);
        tradeProductListFragment.mDrawerLayout = (DrawerLayout) Utils.castView(Utils.findRequiredView(view, R.id.drawerLayout, "field 'mDrawerLayout'"), R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
        tradeProductListFragment.mTradeDrawer = Utils.findRequiredView(view, R.id.tradeDrawer, "field 'mTradeDrawer'");
        // The sorting row, drawer and header are kept untyped. Only the sorting label below is
        // cast, to TextView.
        tradeProductListFragment.mLoSorting = Utils.findRequiredView(view, R.id.loSorting, "field 'mLoSorting'");
        tradeProductListFragment.mTvSorting = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tvSorting, "field 'mTvSorting'"), R.id.tvSorting, "field 'mTvSorting'", TextView.class);
        tradeProductListFragment.mAppBarLayout = (AppBarLayout) Utils.castView(Utils.findRequiredView(view, R.id.appbar, "field 'mAppBarLayout'"), R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
        tradeProductListFragment.mLoHeader = Utils.findRequiredView(view, R.id.loHeader, "field 'mLoHeader'");
    }

  /**
   * Does nothing, so all ten fields remain set after unbinding.
   */
  @Override
  public void unbind() {
  }
}
