/*
 * Binds the child views of a product list item into a ProductViewHolder. The constructor looks up
 * each child by resource id inside the given item view and assigns it to the matching holder
 * field, casting it to ImageView, TextView or PriceView.
 */
package soldelia.price.app.bookmarks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import soldelia.price.app.R;
import soldelia.price.ui.PriceView;

import butterknife.internal.Utils;

public class ProductViewHolder_ViewBinding implements Unbinder {
    public ProductViewHolder_ViewBinding(ProductViewHolder productViewHolder, View view) {
        // findRequiredView throws if the id is absent from the item layout, and castView throws if
        // the found view is not of the requested class; the quoted string names the field in those
        // error messages.
        productViewHolder.imgProduct = Utils.castView(Utils.findRequiredView(view, R.id.imgProduct, "field 'imgProduct'"), R.id.imgProduct, "field 'imgProduct'", ImageView.class);
        productViewHolder.tvProduct = Utils.castView(Utils.findRequiredView(view, R.id.tvProduct, "field 'tvProduct'"), R.id.tvProduct, "field 'tvProduct'", TextView.class);
        productViewHolder.pvPrice = Utils.castView(Utils.findRequiredView(view, R.id.pvPrice, "field 'pvPrice'"), R.id.pvPrice, "field 'pvPrice'", PriceView.class);
        productViewHolder.imgPriceLabel = Utils.castView(Utils.findRequiredView(view, R.id.imgPriceLabel, "field 'imgPriceLabel'"), R.id.imgPriceLabel, "field 'imgPriceLabel'", ImageView.class);
        // No cast is done here, so any view type with this id is accepted and stored as a plain
        // View.
        productViewHolder.imgUpTag = Utils.findRequiredView(view, R.id.imgUpTag, "field 'imgUpTag'");
    }

    @Override
    public void unbind() {
    }
}
