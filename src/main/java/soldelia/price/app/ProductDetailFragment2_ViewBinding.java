/*
 * Assigns ProductDetailFragment2's paging list, swipe-to-refresh container, progress view and
 * referral label from its inflated layout. Each lookup is required and fails, naming the field, if
 * the id is missing.
 */
package soldelia.price.app;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import soldelia.price.ui.PagingRecyclerView;
import soldelia.price.ui.ReferralLabelView;

import butterknife.internal.Utils;

public class ProductDetailFragment2_ViewBinding implements Unbinder {
  public ProductDetailFragment2_ViewBinding(final ProductDetailFragment2 target,
      View source) {
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", PagingRecyclerView.class);
    target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Kept as a plain View, so no cast is applied.
    target.progressView = Utils.findRequiredView(source, R.id.progressView, "field 'progressView'");
    target.mReferralLabelView = Utils.castView(Utils.findRequiredView(source, R.id.referralLabelView, "field 'mReferralLabelView'"), R.id.referralLabelView, "field 'mReferralLabelView'", ReferralLabelView.class);
  }

  /**
   * No listeners are attached, so there is nothing to detach.
   */
  public void unbind() {

  }
}
