/*
 * Binds the fragment's three layout views: ButterKnife.bind, called from onCreateView, finds this
 * class, and its constructor looks up the recycler, the view stub and the swipe layout in the
 * inflated view, casting each into its field. A missing id or wrong type throws at bind time;
 * unbind does nothing.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.view.ViewStub;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import soldelia.price.app.R;
import soldelia.price.ui.PagingRecyclerView;

public class TradeSellerProductFragment_ViewBinding implements Unbinder {
  public TradeSellerProductFragment_ViewBinding(TradeSellerProductFragment target, View source) {
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'", PagingRecyclerView.class);
    target.mViewStub = Utils.castView(Utils.findRequiredView(source, R.id.viewStub, "field 'mViewStub'"), R.id.viewStub, "field 'mViewStub'", ViewStub.class);
    target.mSwipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
  }
}
