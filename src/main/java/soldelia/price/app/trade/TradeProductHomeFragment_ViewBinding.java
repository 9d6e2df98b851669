/*
 * Wires the home trade fragment to its inflated layout. The constructor looks up seven views by
 * resource id and stores each one in a field of the fragment, casting five of them to their widget
 * types. Every lookup is required, so the view passed in must contain all of these ids or
 * construction throws.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.view.ViewStub;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import soldelia.price.app.R;
import soldelia.price.ui.PagingRecyclerView;

import butterknife.internal.Utils;

public class TradeProductHomeFragment_ViewBinding implements Unbinder {
    public TradeProductHomeFragment_ViewBinding(TradeProductHomeFragment tradeProductHomeFragment, View view) {
        // findRequiredView throws if the id is absent, and castView throws if the view is not the
        // named class. The quoted field text only labels that error.
        tradeProductHomeFragment.mRecyclerView = (PagingRecyclerView) Utils.castView(Utils.findRequiredView(view, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'", PagingRecyclerView.class);
        tradeProductHomeFragment.mSwipeRefreshLayout = (SwipeRefreshLayout) Utils.castView(Utils.findRequiredView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        tradeProductHomeFragment.mViewStub = (ViewStub) Utils.castView(Utils.findRequiredView(view, R.id.viewStub, "field 'mViewStub'"), R.id.viewStub, "field 'mViewStub'", ViewStub.class);
        tradeProductHomeFragment.mFloatingActionBtn = (FloatingActionButton) Utils.castView(Utils.findRequiredView(view, R.id.fab, "field 'mFloatingActionBtn'"), R.id.fab, "field 'mFloatingActionBtn'", FloatingActionButton.class);
        tradeProductHomeFragment.mDrawerLayout = (DrawerLayout) Utils.castView(Utils.findRequiredView(view, R.id.drawerLayout, "field 'mDrawerLayout'"), R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
        // The drawer and header stay plain View fields, so any view type carrying these ids is
        // accepted.
        tradeProductHomeFragment.mTradeDrawer = Utils.findRequiredView(view, R.id.tradeDrawer, "field 'mTradeDrawer'");
        tradeProductHomeFragment.mLoHeader = Utils.findRequiredView(view, R.id.loHeader, "field 'mLoHeader'");
    }

  /**
   * Clears nothing, so the fragment's fields still point at the views after this returns.
   */
  @Override
  public void unbind() {
  }
}
