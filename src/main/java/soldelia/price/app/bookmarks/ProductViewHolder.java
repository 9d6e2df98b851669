/*
 * Holds a bookmark row's views in public fields. The constructor hands itself and itemView to a
 * new ProductViewHolder_ViewBinding, whose instance is not kept.
 */
package soldelia.price.app.bookmarks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soldelia.price.ui.PriceView;

/** A bookmark row: the picture, the name and the price. */
public class ProductViewHolder extends RecyclerView.ViewHolder {

    public ImageView imgProduct;
    public TextView tvProduct;
    public PriceView pvPrice;
    public ImageView imgPriceLabel;
    public View imgUpTag;

    public ProductViewHolder(View itemView) {
        super(itemView);
        new ProductViewHolder_ViewBinding(this, itemView);
    }
}
