/*
 * A RecyclerView adapter whose rows come from an AsyncListDiffer: callers submit lists to differ,
 * which diffs off the main thread and notifies this adapter. Each holder gets its click listeners
 * once, at creation. Those listeners read the holder's quotation and product fields, which every
 * bind overwrites, so a recycled row acts on its current quotation. The chat status per merchant
 * is kept in merchantStatus and joined into the update line at bind time.
 */
package soldelia.price.app;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import soldelia.price.app.productDetail.ProductDetailHost;
import soldelia.price.app.productDetail.QuotationViewHolder;
import soldelia.price.dto.DfpTarget;
import soldelia.price.dto.TQuotation;

/**
 * The product page's quotation rows ({@link #differ} holds the list): each merchant with its
 * prices (hong and water), remarks, address, last update and chat status; a row opens the
 * quotation's detail, its chat and referral buttons the chat with the merchant and the referral buy.
 * Rows are the same quotation when their price ids are.
 */
public class ProductDetailAdapter extends RecyclerView.Adapter<QuotationViewHolder> {

    public final Context context;
    public final DfpTarget dfpTarget;
    public final ProductDetailHost host;
    /** The chat status ("online", "offline", ...) of a merchant id, once read. */
    public final Map<String, String> merchantStatus = new HashMap<>();
    /**
     * The source of every position; the adapter keeps no list of its own.
     */
    public final AsyncListDiffer<TQuotation> differ;

    public ProductDetailAdapter(Context context, DfpTarget dfpTarget, ProductDetailHost host) {
        this.context = context;
        this.dfpTarget = dfpTarget;
        this.host = host;
        this.differ = new AsyncListDiffer<>(this, new DiffUtil.ItemCallback<TQuotation>() {
            @Override
            public boolean areItemsTheSame(@NonNull TQuotation a, @NonNull TQuotation b) {
                // TextUtils.equals treats two null price ids as equal, so quotations without one
                // are matched to each other.
                return TextUtils.equals(a.getPriceId(), b.getPriceId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull TQuotation a, @NonNull TQuotation b) {
                // Contents count as the same only for the same object. A list of freshly parsed
                // quotations rebinds every row. Resubmitting the existing objects plus new ones,
                // as a copy of the running list does, rebinds only the new rows.
                return a == b;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The current list changes only after a diff completes, so the count can lag behind a
        // just-submitted list.
        return differ.getCurrentList().size();
    }

    @NonNull
    @Override
    public QuotationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        QuotationViewHolder holder = new QuotationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_quotation_row, parent, false));
        // host is set once per holder; the listeners below are inner-class instances bound to this
        // holder.
        holder.host = host;
        holder.layoutTop.setOnClickListener(holder.new DetailClickListener());
        holder.layoutIM.setOnClickListener(holder.new ImClickListener());
        holder.tvReferralBuy.setOnClickListener(holder.new ReferralClickListener());
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull QuotationViewHolder holder, int position) {
        TQuotation quotation = differ.getCurrentList().get(position);
        holder.product = host.product;
        holder.quotation = quotation;
        holder.tvMerchant.setText(quotation.getMerchantName());
        // Min and max get the same formatted price, so the range shows a single value.
        // updateRanges must follow these assignments for them to show.
        holder.pvGroup.minHongPrice = holder.pvGroup.maxHongPrice = holder.pvGroup.formatPrice(quotation.getHongPrice());
        holder.pvGroup.minWaterPrice = holder.pvGroup.maxWaterPrice = holder.pvGroup.formatPrice(quotation.getWaterPrice());
        holder.pvGroup.updateRanges();
        holder.tvRemarks.setText(quotation.getRemarks());
        holder.tvRemarks.setVisibility(TextUtils.isEmpty(quotation.getRemarks()) ? View.GONE : View.VISIBLE);
        holder.tvAddress.setText(quotation.getMerchantAddress());
        // The server flags are strings: only exactly "1" shows the chat or referral button, and
        // anything else, null included, hides it.
        holder.layoutIM.setVisibility("1".equals(quotation.getIsIMApproved()) ? View.VISIBLE : View.GONE);
        holder.tvReferralBuy.setVisibility("1".equals(quotation.getReferralBuy()) ? View.VISIBLE : View.GONE);
        // A merchant with no stored status, or an empty one, shows only the update date; with one,
        // the date and the status (say "online") go through the format string. A status stored
        // later shows only when the row is bound again.
        String status = merchantStatus.get(quotation.getMerchantId());
        holder.tvVerifyDate.setText(TextUtils.isEmpty(status) ? quotation.getLastUpdateDateDisplay()
                : context.getString(R.string.pr_quotation_update_status, quotation.getLastUpdateDateDisplay(), status));
    }
}
