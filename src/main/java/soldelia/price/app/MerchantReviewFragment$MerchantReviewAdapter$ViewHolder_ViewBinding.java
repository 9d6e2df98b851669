/*
 * Binds a review row's views by id into the holder's fields when the holder is built, and clears
 * them all again on unbind. The constructor is the only place the fields are filled, so the
 * holder's bind code relies on every id below being present in the row layout.
 */
package soldelia.price.app;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import soldelia.price.ui.StarControl;

import butterknife.internal.Utils;

public class MerchantReviewFragment$MerchantReviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MerchantReviewFragment.MerchantReviewAdapter.ViewHolder target;

  @UiThread
  public MerchantReviewFragment$MerchantReviewAdapter$ViewHolder_ViewBinding(MerchantReviewFragment.MerchantReviewAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view is not of the
    // stated class, so a layout change that drops or retypes one of these views fails when the
    // holder is created, not later during binding.
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", ImageView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tvUser, "field 'tvUser'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.starControl = Utils.findRequiredViewAsType(source, R.id.starControl, "field 'starControl'", StarControl.class);
    target.imgGd = Utils.findRequiredViewAsType(source, R.id.imgGd, "field 'imgGd'", ImageView.class);
    target.imgBad = Utils.findRequiredViewAsType(source, R.id.imgBad, "field 'imgBad'", ImageView.class);
    target.tvGd = Utils.findRequiredViewAsType(source, R.id.tvGd, "field 'tvGd'", TextView.class);
    target.tvBad = Utils.findRequiredViewAsType(source, R.id.tvBad, "field 'tvBad'", TextView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.imgMore, "field 'imgMore'", ImageView.class);
    // These layout containers are only shown, hidden or given click listeners, so they are kept as
    // plain View with no cast.
    target.loMore = Utils.findRequiredView(source, R.id.loMore, "field 'loMore'");
    target.loGd = Utils.findRequiredView(source, R.id.loGd, "field 'loGd'");
    target.loBad = Utils.findRequiredView(source, R.id.loBad, "field 'loBad'");
    target.loComment = Utils.findRequiredView(source, R.id.loComment, "field 'loComment'");
    target.tvExpand = Utils.findRequiredViewAsType(source, R.id.tvExpand, "field 'tvExpand'", TextView.class);
    target.tvSatisfaction = Utils.findRequiredViewAsType(source, R.id.tvSatisfaction, "field 'tvSatisfaction'", TextView.class);
    target.loMerchantReply = Utils.findRequiredView(source, R.id.loMerchantReply, "field 'loMerchantReply'");
    target.tvMerchantReply = Utils.findRequiredViewAsType(source, R.id.tvMerchantReply, "field 'tvMerchantReply'", TextView.class);
    target.tvMerchantReplyDate = Utils.findRequiredViewAsType(source, R.id.tvMerchantReplyDate, "field 'tvMerchantReplyDate'", TextView.class);
    // The holder is later given its own layout manager and product adapter for each review.
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rvProducts, "field 'rvProducts'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MerchantReviewFragment.MerchantReviewAdapter.ViewHolder target = this.target;
    // Clearing target first means a failure partway through cannot leave this binding able to run
    // unbind again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder must not be bound to data
    // again after unbind.
    target.imgUser = null;
    target.tvUser = null;
    target.tvDate = null;
    target.starControl = null;
    target.imgGd = null;
    target.imgBad = null;
    target.tvGd = null;
    target.tvBad = null;
    target.imgMore = null;
    target.loMore = null;
    target.loGd = null;
    target.loBad = null;
    target.loComment = null;
    target.tvExpand = null;
    target.tvSatisfaction = null;
    target.loMerchantReply = null;
    target.tvMerchantReply = null;
    target.tvMerchantReplyDate = null;
    target.rvProducts = null;
  }
}
