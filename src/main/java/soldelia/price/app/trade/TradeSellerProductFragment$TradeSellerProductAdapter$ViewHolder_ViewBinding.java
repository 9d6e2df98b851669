/*
 * Binding for one product cell of the seller grid: the constructor finds six views in the inflated
 * cell and stores them in the holder's fields, casting five of them to their widget types.
 * ButterKnife's required lookup throws if an id is absent or a view has another type. Unbind
 * clears nothing, so the holder keeps these references.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import soldelia.price.app.R;
import soldelia.price.ui.FadeInImageView;

public class TradeSellerProductFragment$TradeSellerProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TradeSellerProductFragment$TradeSellerProductAdapter$ViewHolder_ViewBinding(TradeSellerProductFragment.TradeSellerProductAdapter.ViewHolder target,
      View source) {
    // The image frame stays a plain View with no cast; binding a cell only resizes it through its
    // layout params.
    target.loImgProduct = Utils.findRequiredView(source, R.id.loImgProduct, "field 'loImgProduct'");
    target.imgProduct = Utils.castView(Utils.findRequiredView(source, R.id.imgProduct, "field 'imgProduct'"), R.id.imgProduct, "field 'imgProduct'", FadeInImageView.class);
    target.tvProduct = Utils.castView(Utils.findRequiredView(source, R.id.tvProduct, "field 'tvProduct'"), R.id.tvProduct, "field 'tvProduct'", TextView.class);
    target.tvSold = Utils.castView(Utils.findRequiredView(source, R.id.tvSold, "field 'tvSold'"), R.id.tvSold, "field 'tvSold'", TextView.class);
    target.tvCurrency = Utils.castView(Utils.findRequiredView(source, R.id.tvCurrency, "field 'tvCurrency'"), R.id.tvCurrency, "field 'tvCurrency'", TextView.class);
    target.tvPrice = Utils.castView(Utils.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'"), R.id.tvPrice, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
