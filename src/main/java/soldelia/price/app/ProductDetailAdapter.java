package soldelia.price.app;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import soldelia.price.app.productDetail.ProductDetailHost;
import soldelia.price.dto.DfpTarget;
import soldelia.price.dto.TQuotation;

/**
 * The product page's quotation rows ({@link #differ} holds the list): each merchant with its
 * prices (hong and water), remarks, address, last update and chat status. Rows are the same
 * quotation when their price ids are.
 */
public class ProductDetailAdapter extends RecyclerView.Adapter<ProductDetailAdapter.QuotationRowHolder> {

    public final Context context;
    public final DfpTarget dfpTarget;
    public final ProductDetailHost host;
    /** The chat status ("online", "offline", ...) of a merchant id, once read. */
    public final Map<String, String> merchantStatus = new HashMap<>();
    public final AsyncListDiffer<TQuotation> differ;

    public ProductDetailAdapter(Context context, DfpTarget dfpTarget, ProductDetailHost host) {
        this.context = context;
        this.dfpTarget = dfpTarget;
        this.host = host;
        this.differ = new AsyncListDiffer<>(this, new DiffUtil.ItemCallback<TQuotation>() {
            @Override
            public boolean areItemsTheSame(@NonNull TQuotation a, @NonNull TQuotation b) {
                return TextUtils.equals(a.getPriceId(), b.getPriceId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull TQuotation a, @NonNull TQuotation b) {
                return a == b;
            }
        });
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    @NonNull
    @Override
    public QuotationRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QuotationRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_quotation_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QuotationRowHolder holder, int position) {
        TQuotation quotation = differ.getCurrentList().get(position);
        holder.merchant.setText(quotation.getMerchantName());
        holder.prices.setText(prices(quotation));
        holder.remarks.setText(quotation.getRemarks());
        holder.remarks.setVisibility(TextUtils.isEmpty(quotation.getRemarks()) ? View.GONE : View.VISIBLE);
        holder.address.setText(quotation.getMerchantAddress());
        String status = merchantStatus.get(quotation.getMerchantId());
        holder.update.setText(TextUtils.isEmpty(status) ? quotation.getLastUpdateDateDisplay()
                : context.getString(R.string.pr_quotation_update_status, quotation.getLastUpdateDateDisplay(), status));
    }

    private String prices(TQuotation quotation) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(quotation.getHongPriceDisplay())) {
            text.append(context.getString(R.string.pr_quotation_hong_price, quotation.getHongPriceDisplay()));
        }
        if (!TextUtils.isEmpty(quotation.getWaterPriceDisplay())) {
            text.append(text.length() > 0 ? "   " : "").append(context.getString(R.string.pr_quotation_water_price, quotation.getWaterPriceDisplay()));
        }
        return text.toString();
    }

    public static class QuotationRowHolder extends RecyclerView.ViewHolder {
        public final TextView merchant;
        public final TextView prices;
        public final TextView remarks;
        public final TextView address;
        public final TextView update;

        public QuotationRowHolder(View view) {
            super(view);
            merchant = view.findViewById(R.id.tvMerchant);
            prices = view.findViewById(R.id.tvPrices);
            remarks = view.findViewById(R.id.tvRemarks);
            address = view.findViewById(R.id.tvAddress);
            update = view.findViewById(R.id.tvVerifyDate);
        }
    }
}
