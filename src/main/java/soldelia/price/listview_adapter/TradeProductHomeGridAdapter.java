/*
 * Shows trade items as home grid cells from a plain list. Each bind loads the item's image, splits
 * its price text into currency and amount, sets its name, and attaches a TradeItemClickListener
 * for that item. Only one view type exists, so every cell uses the same layout and ViewHolder.
 */
package soldelia.price.listview_adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import soldelia.price.app.trade.TradeItemClickListener;
import soldelia.price.util.AppStrings;
import soldelia.price.util.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.app.R;
import soldelia.price.dto.TradeItem;
import soldelia.price.ui.FadeInImageView;


public class TradeProductHomeGridAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this initial list with the given one, keeping that list itself
     * rather than a copy. Later changes to it show only after the adapter is notified.
     */
    public List<TradeItem> items = new ArrayList<>();

    public TradeProductHomeGridAdapter(@NonNull List<TradeItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;

        TradeItem item = null;
        // A position beyond the list leaves the cell as it was.
        if (position < items.size()) {
            item = items.get(position);
        }
        if (item == null) {
            return;
        }

        String imagePath = item.getImagePath();
        String defaultText = AppStrings.DEFAULT_TEXT;
        // A null image path is passed as an empty string, with placeholder_item as the
        // placeholder.
        vh.imageView.loadImage(imagePath == null ? "" : imagePath, R.drawable.placeholder_item);
        // Prefers the display price and falls back to the raw price when it is null or empty.
        // AppUtils splits the chosen text into the currency and the amount, which are shown in
        // separate views.
        String priceDisplay = TextUtils.isEmpty(item.getItemPriceDisplay()) ? item.getItemPrice() : item.getItemPriceDisplay();
        vh.tvCurrency.setText(AppUtils.extractCurrency(priceDisplay));
        vh.tvPrice.setText(AppUtils.extractAmount(priceDisplay));
        String itemName = item.getItemName();
        vh.tvProduct.setText(itemName != null ? itemName : "");

        // A new listener per bind ties the click to the item bound now, so a recycled cell does
        // not open its previous item.
        vh.rootView.setOnClickListener(new TradeItemClickListener(item));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        @BindView(R.id.imageView)
        public FadeInImageView imageView;

        @BindView(R.id.tvProduct)
        public TextView tvProduct;

        @BindView(R.id.tvPrice)
        public TextView tvPrice;

        @BindView(R.id.tvCurrency)
        public TextView tvCurrency;

        public ViewHolder(@NonNull View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_trade_product_grid_home, parent, false));
    }
}
