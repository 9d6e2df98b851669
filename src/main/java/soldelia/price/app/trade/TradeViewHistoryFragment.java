/*
 * Shows a scrollable list of trade items for the ids held by TradeManager, requesting them through
 * TPhoneService with a TradeHistoryCallback and an ErrorHandler built from this fragment and its
 * activity. Views are bound in onCreateView. onActivityCreated then wires the toolbar,
 * pull-to-refresh and paging. It either wraps an already filled tradeItems list in a
 * TradeHistoryAdapter inside a FooterAdapterWrapper, or clears that state and starts a load.
 * EventBus events refill the list from TradeManager or open a product's detail screen, and the
 * inner adapter shows a single empty-state row whenever the list holds no items.
 */
package soldelia.price.app.trade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import soldelia.price.core.trade.NavigationClickListener;
import soldelia.price.core.trade.ProductClickListener;
import soldelia.price.core.trade.ProductLongClickListener;
import soldelia.price.core.trade.RefreshListener;
import soldelia.price.core.trade.SelectableListAdapter;
import soldelia.price.core.trade.ToolbarMenuItemClickListener;
import soldelia.price.core.trade.TradeHistoryCallback;
import soldelia.price.app.BaseFragment;
import soldelia.price.util.AppUtils;
import soldelia.price.util.TradeDataChangedEvent;
import soldelia.price.util.TradeManager;
import soldelia.price.util.TradeProductSelectedEvent;
import soldelia.price.app.BaseActivity;
import soldelia.price.util.AppHelper;
import soldelia.price.app.ErrorHandler;
import soldelia.price.widget.FooterAdapterWrapper;
import soldelia.price.widget.PagingScrollListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.app.R;
import soldelia.price.dto.TListTradeProductByIds;
import soldelia.price.dto.TradeItem;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.PagingRecyclerView;

public class TradeViewHistoryFragment extends BaseFragment {
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    public PagingRecyclerView recyclerView;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    public TradeHistoryAdapter historyAdapter;
    /**
     * The same list object is handed to TradeHistoryAdapter, so while an adapter exists it is
     * refilled in place rather than replaced.
     */
    public ArrayList<TradeItem> tradeItems;
    public Activity activity;
    public TListTradeProductByIds tradeProducts;

    public LinearLayoutManager layoutManager;
    /**
     * The RecyclerView is given this wrapper, not historyAdapter, so change notifications for the
     * list go through it.
     */
    public FooterAdapterWrapper wrapperAdapter;
    public View footerView;
    public View footerProgressView;
    /**
     * Set to 1 here and again whenever onActivityCreated starts a fresh load.
     */
    public int page;
    /**
     * Read during view setup to enable paging and to decide whether the footer spinner is hidden.
     */
    public boolean hasMore;

    public TradeViewHistoryFragment() {
        tradeItems = new ArrayList<>();
        page = 1;
        hasMore = false;
    }

    /**
     * Sends every id currently in TradeManager's tradeItemIds in one request; no page number is
     * passed, so a paging trigger asks for the same id list. It reads the activity field, which is
     * assigned in onActivityCreated.
     */
    public final void loadTradeHistory() {
        TPhoneService.createSafely(this).listTradeItemsByIds(
                new TradeHistoryCallback(this),
                new ErrorHandler(activity),
                TradeManager.getInstance(activity).tradeItemIds);
    }

    /**
     * Inflates the footer once and reuses it afterwards. A View can have only one parent, so a
     * footer still attached to an earlier list is detached before it is handed to a new wrapper.
     * footerProgressView is looked up on each call so it always matches the returned view.
     */
    public final View createFooterView() {
        if (footerView == null) {
            footerView = LayoutInflater.from(activity).inflate(R.layout.view_footer_progress, recyclerView, false);
        } else if (footerView.getParent() != null) {
            ((ViewGroup) footerView.getParent()).removeView(footerView);
        }
        footerProgressView = footerView.findViewById(R.id.footerProgressView);
        return footerView;
    }

    /**
     * INVISIBLE rather than GONE keeps the footer row's height, so the list does not jump. The
     * footer's position is taken as the trade item count: 5 items puts it at position 5, just
     * after the last item. Nothing happens before the footer has been created.
     */
    public final void setFooterVisible(boolean visible) {
        if (footerProgressView != null) {
            footerProgressView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            if (wrapperAdapter != null)
                wrapperAdapter.notifyItemChanged(tradeItems.size());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Cached because the adapter, layout manager, loader and event handlers all use this
        // activity reference.
        activity = getActivity();

        mToolbar.setNavigationIcon(R.drawable.actionbar_back_light);
        mToolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        mToolbar.inflateMenu(R.menu.bookmarks);
        mToolbar.setOnMenuItemClickListener(new ToolbarMenuItemClickListener(this));

        swipeRefreshLayout.setColorSchemeResources(R.color.priceGreen2);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        // hasMore is copied once here; a later change to the field does not update pagingEnabled
        // by itself.
        recyclerView.pagingEnabled = hasMore;
        recyclerView.setPagingListener(this::loadTradeHistory);

        // shouldLoadMore compares the given count with the wrapper's row count minus its footers.
        // For example, 11 rows with 1 footer gives 10, so a count of 8 returns true. It returns
        // false while the list is empty or no wrapper exists yet.
        recyclerView.addItemDecoration(new PagingScrollListener(activity, LinearLayoutManager.VERTICAL) {
            @Override
            public boolean shouldLoadMore(int totalItemCount) {
                if (AppUtils.isNotEmpty(tradeItems) && wrapperAdapter != null) {
                    return totalItemCount < (wrapperAdapter.getItemCount() - wrapperAdapter.getFooterCount());
                }
                return false;
            }
        });

        // Check if data exists
        if (AppUtils.isNotEmpty(tradeItems)) {
            // Items already held by this fragment are shown without a new request, and the footer
            // spinner is hidden when no more pages are expected.
            historyAdapter = new TradeHistoryAdapter(activity, tradeItems);
            wrapperAdapter = new FooterAdapterWrapper(historyAdapter);
            wrapperAdapter.addFooterView(createFooterView());
            recyclerView.setAdapter(wrapperAdapter);
            if (!hasMore) {
                setFooterVisible(false);
            }
        } else {
            // State is reset before loading so the request starts from page 1, an empty list and
            // no adapter. With wrapperAdapter null, shouldLoadMore stays false until a wrapper is
            // set.
            page = 1;
            tradeItems = new ArrayList<>();
            historyAdapter = null;
            wrapperAdapter = null;
            loadTradeHistory();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_history, container, false);
        // Fills the @BindView fields from this layout; the fragment lifecycle runs onCreateView
        // before onActivityCreated, which uses them.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in onStart; AppHelper stays registered across stop and
        // start and is released only here.
        AppHelper.getInstance().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(TradeDataChangedEvent e) {
        // Refilled in place because historyAdapter keeps a reference to this same list. If
        // TradeManager returns no items, the list stays empty and the adapter shows its single
        // empty row.
        tradeItems.clear();
        List<TradeItem> items = TradeManager.getInstance(activity).getTradeItems();
        if (AppUtils.isNotEmpty(items)) {
            tradeItems.addAll(items);
        }
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration is guarded because onStart runs on every return to the foreground, and
        // greenrobot EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        if (!AppHelper.getInstance().isRegistered(this))
            AppHelper.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // EventBus is dropped on each stop, so no EventBus events reach this fragment while it is
        // stopped.
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(TradeProductSelectedEvent e) {
        // The detail screen opens only when the host is a BaseActivity; otherwise the event is
        // ignored.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showFragment(this, TradeProductDetailsFragment.newInstance(e.productId), true);
        }
    }


    /**
     * Uses the selectable flag and selectedPositions inherited from SelectableListAdapter to
     * switch between normal and selectable product cells.
     */
    public class TradeHistoryAdapter extends SelectableListAdapter {
        public Context context;
        public List<TradeItem> items;

        /**
         * Kept apart from cell types 0 and 1 so the empty row never reuses a product cell holder.
         */
        private static final int TYPE_EMPTY = 2;

        public TradeHistoryAdapter(Activity activity, List<TradeItem> items) {
            super(activity);

            context = activity;
            this.items = items;
        }

        /**
         * Notifies the wrapper because that is the adapter attached to the RecyclerView.
         */
        @Override
        public void refresh() {
            if (wrapperAdapter != null)
                wrapperAdapter.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // An empty or missing list still reports one row, the empty-state cell.
            return AppUtils.isNotEmpty(items) ? items.size() : 1;
        }

        @Override
        public int getItemViewType(int position) {
            // 1: selectable cell, 0: normal cell
            if (!AppUtils.isNotEmpty(items))
                return TYPE_EMPTY;
            else
                return selectable ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The empty-state holder has nothing to bind and is skipped.
            if (holder instanceof TradeProductViewHolder) {
                ((TradeProductViewHolder) holder).bind(items.get(position));

                // A position missing from selectedPositions counts as not selected.
                holder.itemView.setActivated(selectedPositions.get(position, Boolean.FALSE));

                // Type 1 and type 0 holders come from different layouts and are recycled in
                // separate pools, so each holder only receives the listener for its own mode.
                if (selectable) {
                    holder.itemView.setOnClickListener(new ProductClickListener(this, position));
                } else {
                    holder.itemView.setOnLongClickListener(new ProductLongClickListener(this, position));
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_EMPTY) {
                return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.view_empty_trade_history, parent, false));
            } else if (viewType == 1) {
                return new TradeProductViewHolder(LayoutInflater.from(context).inflate(R.layout.cell_my_trade_bookmark_selectable, parent, false));
            } else {
                return new TradeProductViewHolder(LayoutInflater.from(context).inflate(R.layout.cell_my_trade_bookmark, parent, false));
            }
        }

    }

    /**
     * Holds the inflated empty-state layout; onBindViewHolder leaves it unchanged.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
