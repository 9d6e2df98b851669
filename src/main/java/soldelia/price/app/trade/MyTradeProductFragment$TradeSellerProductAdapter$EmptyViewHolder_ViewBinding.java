/*
 * Binds the empty-state holder's only field by finding tvEmpty in the inflated cell and casting it
 * to TextView. unbind clears nothing, so the reference stays set after unbinding.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import soldelia.price.app.R;

/* Generated class from Butter Knife. Do not modify! */
public class MyTradeProductFragment$TradeSellerProductAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  public MyTradeProductFragment$TradeSellerProductAdapter$EmptyViewHolder_ViewBinding(MyTradeProductFragment.TradeSellerProductAdapter.EmptyViewHolder target, View source) {
    target.tvEmpty = Utils.castView(Utils.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'"), R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
