/*
 * Binds the empty-state holder's tvEmpty field to the view with id tvEmpty in the given view.
 * findRequiredView fails when no such view exists, and castView fails when that view is not a
 * TextView.
 */
package soldelia.price.listview_adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import soldelia.price.app.R;

import butterknife.internal.Utils;

public class TradeProductGridAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  public TradeProductGridAdapter$EmptyViewHolder_ViewBinding(TradeProductGridAdapter.EmptyViewHolder target, View source) {
    target.tvEmpty = Utils.castView(Utils.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'"), R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  /**
   * Clears nothing, so the holder keeps its reference to tvEmpty after unbinding.
   */
  @Override
  public void unbind() {
  }
}
