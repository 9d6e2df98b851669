/*
 * Fills the four annotated fields of TradeProductListViewHolder from its item view. Every lookup
 * is required, so a row layout lacking any of these ids throws when the holder is built.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import soldelia.price.app.R;

import butterknife.internal.Utils;

public class TradeProductListViewHolder_ViewBinding implements Unbinder {
    public TradeProductListViewHolder_ViewBinding(TradeProductListViewHolder tradeProductListViewHolder, View view) {
        tradeProductListViewHolder.tvTitle = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);
        tradeProductListViewHolder.tvMore = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tvMore, "field 'tvMore'"), R.id.tvMore, "field 'tvMore'", TextView.class);
        tradeProductListViewHolder.recyclerView = (RecyclerView) Utils.castView(Utils.findRequiredView(view, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The title container is kept as a plain View, with no cast.
        tradeProductListViewHolder.layoutTitle = Utils.findRequiredView(view, R.id.layoutTitle, "field 'layoutTitle'");
    }

  /**
   * Is a no-op, so the holder's fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
