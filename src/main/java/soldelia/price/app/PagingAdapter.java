/*
 * Base adapter for a paged list view whose getView draws each row by the item's runtime type: a
 * TMerchant gets the favourite-merchant layout, anything else is cast to TProduct and gets the
 * paging product layout. A recycled convertView is reused when given, else the layout is inflated.
 * Subclasses supply the items and may override isMoreMenuEnabled to hide the more button.
 */
package soldelia.price.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import soldelia.price.dto.TMerchant;
import soldelia.price.dto.TProduct;
import soldelia.price.ui.FadeInImageView;
import soldelia.price.ui.PagingListView;
import soldelia.price.ui.PriceView;

/**
 * A paged list of products or merchants: a product row shows the product's image, name and lowest
 * price, with a tick (for selecting rows) and a "more" button (shown when {@link #isMoreMenuEnabled()});
 * a merchant row shows the merchant's logo and name, with a tick.
 */
public abstract class PagingAdapter<T> extends PagingListView.PagingAdapter<T> {

    /**
     * Defaults to true; a subclass returns false to hide imgMore on every product row.
     */
    public boolean isMoreMenuEnabled() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is checked per position, so one list may mix merchants and products; every item
        // must be a TMerchant or a TProduct.
        if (getItem(position) instanceof TMerchant) {
            TMerchant merchant = (TMerchant) getItem(position);
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_favourite_merchant, parent, false);
            ((TextView) row.findViewById(R.id.tvMerchantName)).setText(merchant.getMerchantName());
            ((FadeInImageView) row.findViewById(R.id.imgMerchant)).loadImage(merchant.getLogoUrl(), R.drawable.placeholder_item);
            return row;
        }
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_product_paging, parent, false);
        TProduct product = (TProduct) getItem(position);
        // For a null item the row's fields are left as inflated or recycled, and only the more
        // button's visibility is set.
        if (product != null) {
            ((TextView) row.findViewById(R.id.tvProductName)).setText(product.getName());
            ((PriceView) row.findViewById(R.id.pvPrice)).setPrice(product.getMinHongPrice());
            ((FadeInImageView) row.findViewById(R.id.imgProduct)).loadImage(product.getImageUrl(), R.drawable.placeholder_item);
        }
        row.findViewById(R.id.imgMore).setVisibility(isMoreMenuEnabled() ? View.VISIBLE : View.GONE);
        return row;
    }
}
