/*
 * Feeds a RecyclerView with trade items held in an AsyncListDiffer and shows three kinds of cells:
 * product cells, ad cells for items whose item id is empty, and a single empty-state cell when the
 * list has no items. getItemCount and getItemViewType both read the differ's current list, so the
 * empty cell takes position 0 only while that list is empty. Ad cells are bound per position, kept
 * in viewCache, and served back through a view cache extension instead of the recycled pool. The
 * empty cell's text holds two tappable phrases whose click spans receive this adapter.
 */
package soldelia.price.listview_adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import soldelia.price.util.AdConfig;
import soldelia.price.listview_adapter.HotClickSpan;
import soldelia.price.listview_adapter.NewestClickSpan;
import soldelia.price.listview_adapter.ProductClickListener;
import soldelia.price.util.Tracker;
import soldelia.price.app.trade.ItemClickListener;
import soldelia.price.listview_adapter.AdsViewHolder;
import soldelia.price.app.trade.TradeProductViewHolder;
import soldelia.price.util.AppStrings;

import butterknife.BindView;
import butterknife.ButterKnife;

import soldelia.price.app.MainActivity;
import soldelia.price.app.R;
import soldelia.price.dto.DfpTarget;
import soldelia.price.dto.TradeItem;
import soldelia.price.dto.TradeZone;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.core.content.ContextCompat;

public class TradeProductGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for strings, colours and screen size. The empty-state binding casts it to MainActivity,
     * so any other Context fails there with a ClassCastException.
     */
    public Context context;
    /**
     * Only its zid is read, as the ad zone; when zone is null, the ad is bound with an empty zone
     * id.
     */
    public TradeZone zone;

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected ViewHolder() {
            super(null);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        @BindView(R.id.tvEmpty)
        public TextView tvEmpty;

        public EmptyViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TradeProductViewHolder) {
            // getItem returns null past the end of the current list, and in that case the cell is
            // left unbound.
            final TradeItem item = getItem(position);
            if (item == null) {
                return;
            }
            final TradeProductViewHolder vh = (TradeProductViewHolder) holder;
            vh.bind(item);
            // The listener gets this adapter and the position as it is at click time.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read inside the click instead of capturing position, so it
                    // stays right after items move. NO_POSITION means the holder no longer matches
                    // an adapter item, and the click is then ignored.
                    int currentPosition = vh.getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        new ProductClickListener(TradeProductGridAdapter.this, currentPosition).onClick(v);
                    }
                }
            });
        } else if (holder instanceof AdsViewHolder) {
            AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
            adsViewHolder.bind(AdConfig.Placement.TradeList, zone != null ? zone.getZid() : "", null, tracker);
            // Saving the bound ad view under its position lets the cache extension hand back this
            // same view when that position is laid out again, so the ad is not bound anew.
            viewCache.put(position, holder.itemView);
        } else {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;

            // The two phrases are formatted into the empty message, then each is found again in
            // the result with indexOf. A colour span and a click span then cover exactly its first
            // occurrence; e.g. if part1 starts at 10 and has 6 characters, its spans cover 10 to
            // 16.
            String part1 = context.getString(R.string.pr_trade2_list_newest);
            String part2 = context.getString(R.string.pr_trade2_list_hot);
            String message = context.getString(R.string.pr_trade2_list_empty_message, part1, part2);
            SpannableString spannableMessage = new SpannableString(message);

            NewestClickSpan clickableSpanPart1 = new NewestClickSpan(this);
            HotClickSpan clickableSpanPart2 = new HotClickSpan(this);

            ForegroundColorSpan clickableColorPart1 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.priceGreen2));
            spannableMessage.setSpan(clickableColorPart1, message.indexOf(part1), message.indexOf(part1) + part1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan clickableColorPart2 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.priceGreen2));
            spannableMessage.setSpan(clickableColorPart2, message.indexOf(part2), message.indexOf(part2) + part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableMessage.setSpan(clickableSpanPart1, message.indexOf(part1), message.indexOf(part1) + part1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableMessage.setSpan(clickableSpanPart2, message.indexOf(part2), message.indexOf(part2) + part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            emptyViewHolder.tvEmpty.setText(spannableMessage);
            // LinkMovementMethod routes taps on the TextView to the click spans. Without it, the
            // phrases are coloured but not tappable.
            emptyViewHolder.tvEmpty.setMovementMethod(LinkMovementMethod.getInstance());

            // Stretches the empty cell to the screen height less the activity header and 150 dp.
            // For a 1920 px screen, a 200 px header and 150 dp converting to 450 px, the cell is
            // 1920 - 200 - 450 = 1270 px tall.
            int height = context.getResources().getDisplayMetrics().heightPixels - ((MainActivity) context).headerView.getHeight() - AppStrings.dpToPx(context, 150.0F);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            emptyViewHolder.rootView.setLayoutParams(layoutParams);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType. Any value other than PRODUCT or ADS, including
        // EMPTY, gets the empty-state layout.
        if (viewType == TradeType.PRODUCT) {
            return new TradeProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_trade_product_grid_home_2, parent, false));
        } else if (viewType == TradeType.ADS) {
            return new AdsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_ads, parent, false));
        } else {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_trade_product_list, parent, false));
        }
    }

    /**
     * View type ids returned by getItemViewType; ADS is also the type whose recycled-pool size is
     * set to zero.
     */
    public class TradeType {
        public static final int PRODUCT = 1;
        public static final int EMPTY = 2;
        public static final int ADS = 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first because with an empty list getItemCount still reports one position, and
        // reading index 0 would throw.
        if (differ.getCurrentList().isEmpty()) {
            return TradeType.EMPTY;
        } else if (TextUtils.isEmpty(differ.getCurrentList().get(position).getItemId())){
            return TradeType.ADS;
        } else {
            return TradeType.PRODUCT;
        }
    }

    public ItemClickListener actionHandler;
    /**
     * Passed to each ad cell when it is bound.
     */
    public Tracker tracker;
    /** The ad targeting of the latest page. */
    public DfpTarget dfpTarget;
    public AsyncListDiffer<TradeItem> differ;
    /**
     * Items count as the same when their names are equal, and their contents as unchanged when
     * their product ids match; TextUtils.equals treats two nulls as equal. The differ uses these
     * answers to choose between moves, inserts, removals and rebinds.
     */
    public DiffUtil.ItemCallback<TradeItem> diffCallback = new DiffUtil.ItemCallback() {
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            TradeItem oldTradeItem = (TradeItem) oldItem;
            TradeItem newTradeItem = (TradeItem) newItem;
            return oldTradeItem.getItemName().equals(newTradeItem.getItemName());
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            TradeItem oldTradeItem = (TradeItem) oldItem;
            TradeItem newTradeItem = (TradeItem) newItem;
            return TextUtils.equals(oldTradeItem.getProductId(), newTradeItem.getProductId());
        }
    };
    public View.OnClickListener itemClickListener;
    public View.OnClickListener headerClickListener;

    public TradeProductGridAdapter(
            @NonNull final Context context,
            @NonNull final ItemClickListener actionClickListener,
            @NonNull final View.OnClickListener itemClickListener,
            @NonNull final View.OnClickListener headerClickListener,
            boolean isUseBasementView) {
        this.context = context;
        // diffCallback is set by its field initializer before this body runs, so the differ
        // receives a non-null callback. The differ notifies this adapter of list changes directly.
        this.differ = new AsyncListDiffer<>(this, this.diffCallback);
        this.actionHandler = actionClickListener;
        this.itemClickListener = itemClickListener;
        this.headerClickListener = headerClickListener;
    }

    /**
     * Returns null for positions at or past the end of the current list, such as position 0 while
     * the list is empty and the empty cell is shown.
     */
    public TradeItem getItem(int position) {
        if (position < differ.getCurrentList().size()) {
            return differ.getCurrentList().get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // Reports one item when the list is empty so the empty-state cell has a position; e.g. 0
        // items gives 1, and 5 items give 5.
        return differ.getCurrentList().size() > 0 ? differ.getCurrentList().size() : 1;
    }

    /**
     * Maps adapter positions to bound ad views. It is filled in onBindViewHolder and read by the
     * cache extension.
     */
    public SparseArray<View> viewCache = new SparseArray<>();

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Ad views are not pooled; they are served per position from the cache
        recyclerView.getRecycledViewPool().setMaxRecycledViews(TradeType.ADS, 0);
        // RecyclerView asks this extension after its own scrap and cached views and before the
        // pool. Returning null for other types leaves them to the normal path. An ad position not
        // yet cached also gets null and is created and bound as usual.
        recyclerView.setViewCacheExtension(new RecyclerView.ViewCacheExtension() {
            @Override
            public View getViewForPositionAndType(RecyclerView.Recycler recycler, int position, int type) {
                if (type == TradeType.ADS) {
                    return viewCache.get(position);
                } else {
                    return null;
                }
            }
        });
    }
}
