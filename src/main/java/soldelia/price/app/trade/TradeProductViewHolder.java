/*
 * Renders one trade item into a product card and makes the card open that item on tap. bind fills
 * the image, name, price, sold label and post date from a TradeItem. It can run again whenever the
 * recycled holder shows another item, so each branch sets visibility both ways.
 */
package soldelia.price.app.trade;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soldelia.price.app.trade.TradeItemClickListener;
import soldelia.price.util.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import soldelia.price.app.R;
import soldelia.price.dto.TradeItem;
import soldelia.price.ui.PriceView;

import com.bumptech.glide.Glide;

public class TradeProductViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.imgProduct) public ImageView imgProduct;
    @BindView(R.id.tvProduct) public TextView tvProduct;
    @BindView(R.id.tvSold) public TextView tvSold;
    @BindView(R.id.pvPrice) public PriceView pvPrice;
    @BindView(R.id.loPostDate) public View loPostDate;
    @BindView(R.id.tvPostDate) public TextView tvPostDate;

    public Context context;

    public TradeProductViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    public void bind(TradeItem item) {
        // An empty or null path skips Glide and shows the placeholder drawable. Otherwise Glide
        // shows the same drawable until the image loads.
        if( TextUtils.isEmpty(item.getImagePath())) {
            imgProduct.setImageResource(R.drawable.placeholder_item);
        } else {
            Glide.with(context).load(item.getImagePath()).placeholder(R.drawable.placeholder_item)
                    .into(imgProduct);
        }
        tvProduct.setText(item.getItemName() == null ? "" : item.getItemName());
        // The display price wins when it is non-empty. Otherwise the raw price is split into
        // currency and amount, with null read as an empty string.
        if( AppUtils.isNotEmpty(item.getItemPriceDisplay())) {
            pvPrice.setCurrency(AppUtils.getCurrency(item.getItemPriceDisplay() == null ? "" : item.getItemPriceDisplay()));
            pvPrice.setPrice(AppUtils.getPrice(item.getItemPriceDisplay() == null ? "" : item.getItemPriceDisplay()));
        } else {
            pvPrice.setCurrency(AppUtils.getCurrency(item.getItemPrice() == null ? "" : item.getItemPrice()));
            pvPrice.setPrice(AppUtils.getPrice(item.getItemPrice() == null ? "" : item.getItemPrice()));
        }

        // Suspended items still get their price set, but it is hidden.
        pvPrice.setVisibility(item.isSuspend() ? View.GONE : View.VISIBLE);

        // Any non-empty status text counts as sold and shows the label.
        boolean isSold =  AppUtils.isNotEmpty(item.getTradeStatusText());
        // tvSold, loPostDate and tvPostDate are optional in the binding and are null for layouts
        // without them, so each one is checked before use.
        if( tvSold != null) {
            tvSold.setText(item.getTradeStatusText() == null ? "" : item.getTradeStatusText());
            tvSold.setVisibility(isSold ? View.VISIBLE : View.GONE);
        }

        if( loPostDate != null && tvPostDate!= null) {
            boolean hasPostDate = AppUtils.isNotEmpty(item.getPostDate());
            loPostDate.setVisibility(hasPostDate ? View.VISIBLE : View.GONE);
            if( hasPostDate ) {
                // The date string is parsed to a millisecond value and then formatted for display
                // using the context.
                final long postDateMillis = AppUtils.parseDate(context, item.getPostDate());
                final String displayDate = AppUtils.formatDate(context, postDateMillis);
                tvPostDate.setText(displayDate);
            }
        }

        // A new listener on each bind replaces the old one, so a recycled card opens the item it
        // now shows.
        itemView.setOnClickListener(new TradeItemClickListener(item));
    }
}
