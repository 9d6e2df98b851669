/*
 * Binds the empty-state row's TextView from the inflated row into the holder's tvEmpty field, and
 * unbind clears it so the holder no longer refers to that view.
 */
package soldelia.price.app;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class MerchantReviewFragment$MerchantReviewAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private MerchantReviewFragment.MerchantReviewAdapter.EmptyViewHolder target;

  @UiThread
  public MerchantReviewFragment$MerchantReviewAdapter$EmptyViewHolder_ViewBinding(MerchantReviewFragment.MerchantReviewAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmptyContent, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    MerchantReviewFragment.MerchantReviewAdapter.EmptyViewHolder target = this.target;
    // A second unbind call fails here because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmpty = null;
  }
}
