/*
 * Copies four required views from a product cell into the home grid holder's fields: a
 * FadeInImageView for the image and TextViews for the product name, price and currency. Each
 * lookup fails when the id is missing from the layout, and each cast fails when the view has
 * another type.
 */
package soldelia.price.listview_adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import soldelia.price.app.R;
import soldelia.price.ui.FadeInImageView;

import butterknife.internal.Utils;

public class TradeProductHomeGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TradeProductHomeGridAdapter$ViewHolder_ViewBinding(TradeProductHomeGridAdapter.ViewHolder target, View source) {
    target.imageView = Utils.castView(Utils.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'", FadeInImageView.class);
    target.tvProduct = Utils.castView(Utils.findRequiredView(source, R.id.tvProduct, "field 'tvProduct'"), R.id.tvProduct, "field 'tvProduct'", TextView.class);
    target.tvPrice = Utils.castView(Utils.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'"), R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvCurrency = Utils.castView(Utils.findRequiredView(source, R.id.tvCurrency, "field 'tvCurrency'"), R.id.tvCurrency, "field 'tvCurrency'", TextView.class);
  }

  /**
   * Clears nothing, so the holder keeps all four view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
