/*
 * Fills the product cell holder's five view fields from its inflated layout. Each view is looked
 * up by id, and every one except the image container is cast to its declared widget type.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import soldelia.price.app.R;
import soldelia.price.ui.FadeInImageView;
import soldelia.price.ui.PriceView;

/* Generated class from Butter Knife. Do not modify! */
public class MyTradeProductFragment$TradeSellerProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MyTradeProductFragment$TradeSellerProductAdapter$ViewHolder_ViewBinding(MyTradeProductFragment.TradeSellerProductAdapter.ViewHolder target,
      View source) {
    // The container stays a plain View because the adapter only replaces its layout params to size
    // the image square.
    target.loImgProduct = Utils.findRequiredView(source, R.id.loImgProduct, "field 'loImgProduct'");
    target.imgProduct = Utils.castView(Utils.findRequiredView(source, R.id.imgProduct, "field 'imgProduct'"), R.id.imgProduct, "field 'imgProduct'", FadeInImageView.class);
    target.tvProduct = Utils.castView(Utils.findRequiredView(source, R.id.tvProduct, "field 'tvProduct'"), R.id.tvProduct, "field 'tvProduct'", TextView.class);
    target.tvSold = Utils.castView(Utils.findRequiredView(source, R.id.tvSold, "field 'tvSold'"), R.id.tvSold, "field 'tvSold'", TextView.class);
    target.pvPrice = Utils.castView(Utils.findRequiredView(source, R.id.pvPrice, "field 'pvPrice'"), R.id.pvPrice, "field 'pvPrice'", PriceView.class);
  }

  /**
   * Nothing is nulled or detached here, so the holder keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
