/*
 * Binds the EmptyViewHolder's tvEmpty field to the TextView with id tvEmpty in the given item
 * view. unbind leaves the field set.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import soldelia.price.app.R;

import butterknife.internal.Utils;

public class MyTradeRateFragment$MyTradeRateAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  public MyTradeRateFragment$MyTradeRateAdapter$EmptyViewHolder_ViewBinding(MyTradeRateFragment.MyTradeRateAdapter.EmptyViewHolder target, View source) {
    target.tvEmpty = Utils.castView(Utils.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'"), R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
