/*
 * Fills TradeProductViewHolder's six fields from a card view. The image, name and price are
 * required and throw if missing. The sold label and the post date views are read with findViewById
 * and stay null when the layout lacks them.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import soldelia.price.app.R;
import soldelia.price.ui.PriceView;

import butterknife.internal.Utils;

public class TradeProductViewHolder_ViewBinding implements Unbinder {
    public TradeProductViewHolder_ViewBinding(TradeProductViewHolder tradeProductViewHolder, View view) {
        tradeProductViewHolder.imgProduct = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.imgProduct, "field 'imgProduct'"), R.id.imgProduct, "field 'imgProduct'", ImageView.class);
        tradeProductViewHolder.tvProduct = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tvProduct, "field 'tvProduct'"), R.id.tvProduct, "field 'tvProduct'", TextView.class);
        // castView on a null view returns null rather than throwing, since Class.cast accepts
        // null.
        tradeProductViewHolder.tvSold = (TextView) Utils.castView(view.findViewById(R.id.tvSold), R.id.tvSold, "field 'tvSold'", TextView.class);
        tradeProductViewHolder.pvPrice = (PriceView) Utils.castView(Utils.findRequiredView(view, R.id.pvPrice, "field 'pvPrice'"), R.id.pvPrice, "field 'pvPrice'", PriceView.class);
        tradeProductViewHolder.loPostDate = view.findViewById(R.id.loPostDate);
        tradeProductViewHolder.tvPostDate = (TextView) Utils.castView(view.findViewById(R.id.tvPostDate), R.id.tvPostDate, "field 'tvPostDate'", TextView.class);
    }

  /**
   * Does nothing, so the fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
