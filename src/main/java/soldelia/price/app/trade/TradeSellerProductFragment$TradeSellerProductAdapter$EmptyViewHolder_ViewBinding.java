/*
 * Binding for the empty-list cell: the constructor finds the tvEmpty view in the inflated cell and
 * stores it in the holder as a TextView. ButterKnife throws if the id is absent or the type
 * differs, and unbind clears nothing.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import soldelia.price.app.R;

public class TradeSellerProductFragment$TradeSellerProductAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  public TradeSellerProductFragment$TradeSellerProductAdapter$EmptyViewHolder_ViewBinding(TradeSellerProductFragment.TradeSellerProductAdapter.EmptyViewHolder target,
      View source) {
    target.tvEmpty = Utils.castView(Utils.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'"), R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
