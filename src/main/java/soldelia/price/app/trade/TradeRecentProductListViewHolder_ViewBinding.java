package soldelia.price.app.trade;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import soldelia.price.app.R;

import bind.support.ViewFinder;

/**
 * Only fills in the views. No listeners are set and no target is kept, so unbind has nothing to
 * release.
 */
public class TradeRecentProductListViewHolder_ViewBinding implements Unbinder {
  public TradeRecentProductListViewHolder_ViewBinding(TradeRecentProductListViewHolder target,
      View source) {
    target.tvTitle = ViewFinder.castView(ViewFinder.findView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMore = ViewFinder.castView(ViewFinder.findView(source, R.id.tvMore, "field 'tvMore'"), R.id.tvMore, "field 'tvMore'", TextView.class);
    target.recyclerView = ViewFinder.castView(ViewFinder.findView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutTitle = ViewFinder.findView(source, R.id.layoutTitle, "field 'layoutTitle'");
  }

  @Override
  public void unbind() {
  }
}
