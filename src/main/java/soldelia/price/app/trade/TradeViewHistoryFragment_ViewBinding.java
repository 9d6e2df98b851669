/*
 * Connects the three @BindView fields of TradeViewHistoryFragment to views found by id under the
 * given root; ButterKnife's findRequiredView throws when an id is absent, and castView checks each
 * view's type.
 */
package soldelia.price.app.trade;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import soldelia.price.app.R;
import soldelia.price.ui.PagingRecyclerView;

public class TradeViewHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Does nothing, so the bound view references stay on the fragment after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {}

  public TradeViewHistoryFragment_ViewBinding(TradeViewHistoryFragment target, View source) {
    target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", PagingRecyclerView.class);
    target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }
}
