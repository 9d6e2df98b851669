/*
 * Looks up the holder's five required views by id, casts them where needed and assigns them to its
 * fields, failing if any is missing.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import soldelia.price.app.R;

import butterknife.internal.Utils;

public class TradeRecentProductListViewHolder_ViewBinding implements Unbinder {
  public TradeRecentProductListViewHolder_ViewBinding(TradeRecentProductListViewHolder target,
      View source) {
    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMore = Utils.castView(Utils.findRequiredView(source, R.id.tvMore, "field 'tvMore'"), R.id.tvMore, "field 'tvMore'", TextView.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutTitle = Utils.findRequiredView(source, R.id.layoutTitle, "field 'layoutTitle'");
    target.contentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
  }

  /**
   * This binding keeps no target and sets no listeners, so unbind has nothing to release.
   */
  @Override
  public void unbind() {
  }
}
