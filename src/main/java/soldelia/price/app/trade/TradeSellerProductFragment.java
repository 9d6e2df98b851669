/*
 * Shows the items one seller (memberId) offers for trade, as a paged grid with pull-to-refresh.
 * loadSellerItems requests page pageNo; its listener appends the result to the items list, which
 * the adapter shares, refreshes the adapter and its footer wrapper, and sets pageNo, hasMoreItems
 * and the recycler's paging flag. The recycler's load-more callback calls it again, and so does
 * swipe refresh after resetting to page one. onCreateView must bind the views before
 * onActivityCreated uses them, and while started the fragment passes app-bar offsets from EventBus
 * on to the recycler.
 */
package soldelia.price.app.trade;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import soldelia.price.app.BaseActivity;
import soldelia.price.util.AppHelper;
import soldelia.price.app.trade.ItemClickListener;
import soldelia.price.app.ErrorHandler;
import soldelia.price.widget.FooterAdapterWrapper;
import soldelia.price.app.trade.MessageDialog;
import soldelia.price.app.PagingListener;
import soldelia.price.util.AppUtils;
import soldelia.price.util.MathUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;

import soldelia.price.app.R;
import soldelia.price.dto.AppBarLayoutChange;
import soldelia.price.dto.TradeItem;
import soldelia.price.dto.TradeSellerItemWrapper;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.FadeInImageView;
import soldelia.price.ui.PagingRecyclerView;

import de.greenrobot.event.EventBus;

public class TradeSellerProductFragment extends Fragment {

    @BindView(R.id.recyclerView)
    public PagingRecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.viewStub)
    public ViewStub mViewStub;
    /**
     * Screen size in pixels, read in onActivityCreated and used by the adapter to size product
     * images and the empty cell.
     */
    public GridLayoutManager gridLayoutManager;
    public String memberId;
    public View progressView;
    public int screenWidth, screenHeight;
    public int gridPadding;

    /**
     * Page data, shared by reference with the adapter; fields outlive a rebuilt view, so
     * onActivityCreated loads again only when this list is empty.
     */
    public ArrayList<TradeItem> items = new ArrayList<TradeItem>();
    public TradeSellerProductAdapter adapter;
    /**
     * Number of the next page to request, starting at 1; the listener raises it after a full page
     * when more remain, and refresh puts it back to 1.
     */
    public int pageNo = 1;
    public int pageSize = 15;

    /**
     * View types returned by the adapter; the span lookup and the spacing decoration compare
     * against itemViewType to tell product cells from other rows.
     */
    public int itemViewType = 1;
    public int emptyViewType = 2;

    public FooterAdapterWrapper wrapperAdapter;

    /**
     * hasMoreItems drives the paging flag and footer spinner; isEmpty is set only when page one
     * comes back with no items, and it makes the empty cell visible.
     */
    public boolean hasMoreItems = false;
    public boolean isEmpty = false;

    /**
     * Runs each time the view is created; the list, both adapters and the progress view are built
     * once and reused, while the grid settings and listeners are set on every new recycler.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A page the system rebuilt (a turn of the screen) takes the id from the seller page.
        if (getParentFragment() instanceof TradeSellerMainFragment) memberId = ((TradeSellerMainFragment) getParentFragment()).memberId;

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        gridPadding = (int) getResources().getDimension(R.dimen.tradeGridPadding);

        gridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.trade_seller_product_grid_number));
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Product cells take one span; the footer and the empty view take the full row
                return wrapperAdapter != null && wrapperAdapter.getItemViewType(position) == itemViewType ? 1 : 2;
            }
        });

        // Restores the paging flag from the last load on a rebuilt view; it stays off until a
        // response says more pages exist.
        mRecyclerView.pagingEnabled = hasMoreItems;
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setPagingListener(new PagingListener() {
            @Override
            public void onLoadMore() {
                setProgressVisible(true);
                loadSellerItems();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over: page one, empty flag cleared, and the shared list emptied
                // so both adapters drop the old cells before the reload appends.
                pageNo = 1;
                isEmpty = false;

                items.clear();
                adapter.notifyDataSetChanged();
                wrapperAdapter.notifyDataSetChanged();

                loadSellerItems();
            }
        });

        // The request answers asynchronously, after the adapters below are built, so its listener
        // can notify them.
        if (items.isEmpty())
            loadSellerItems();

        if (adapter == null) {
            adapter = new TradeSellerProductAdapter(items, itemClickListener);
        }

        if (wrapperAdapter == null)
            wrapperAdapter = new FooterAdapterWrapper(adapter);

        // The progress view outlives the view hierarchy and may still sit in the old recycler;
        // Android refuses to add a view that already has a parent, so it is detached first.
        if (progressView == null) {
            progressView = LayoutInflater.from(getActivity()).inflate(R.layout.progress_overlay_top, null);
        } else if (progressView.getParent() != null) {
            ((ViewGroup) progressView.getParent()).removeView(progressView);
        }
        // The spinner shows only if more pages are expected; the wrapper survives too, so the
        // footer is added just once.
        setProgressVisible(hasMoreItems);
        if (wrapperAdapter.getFooterCount() == 0)
            wrapperAdapter.addFooter(progressView);
        mRecyclerView.setAdapter(wrapperAdapter);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(gridPadding));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_seller_product, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Called by EventBus for each AppBarLayoutChange posted while registered; the vertical offset
     * goes to the recycler, and nothing happens before the views are bound.
     */
    public void onEvent(final AppBarLayoutChange event) {
        if (mRecyclerView != null) {
            AppBarLayout appBarLayout = event.appBarLayout;
            mRecyclerView.setScrollState(event.verticalOffset);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Checked first because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregistered on every stop, so no app-bar events arrive while the fragment is stopped.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests one page of the seller's items; state changes happen only in the callbacks, so a
     * failed call leaves pageNo as it was and the next load asks for the same page.
     */
    public void loadSellerItems() {
        TPhoneService service = TPhoneService.createSafely(this);
        Response.Listener listener = new Response.Listener<TradeSellerItemWrapper>() {
            @Override
            public void onResponse(TradeSellerItemWrapper response) {
                // Every response, empty or not, ends all loading indicators: the stub, the footer
                // spinner, the refresh circle and the recycler's loadingMore flag.
                mViewStub.setVisibility(View.GONE);
                setProgressVisible(false);
                mSwipeRefreshLayout.setRefreshing(false);
                mRecyclerView.loadingMore = false;

                if (response != null && response.getListSellerItem() != null) {
                    ArrayList<TradeItem> sellerItems = response.getListSellerItem().getTradeSellerItems();
                    boolean fine = AppUtils.isListNotEmpty(sellerItems);
                    int total = MathUtils.toPageCount(response.getListSellerItem().getTotal());
                    if (fine)
                        items.addAll(sellerItems);
                    else {
                        // An empty later page changes nothing; only an empty first page marks the
                        // seller as having no items.
                        if (pageNo == 1) {
                            System.out.println("mIsEmpty");
                            isEmpty = true;
                        }

                    }

                    // Skipped once the fragment is detached, though the list has already grown.
                    if (getActivity() != null) {
                        adapter.notifyDataSetChanged();
                        wrapperAdapter.notifyDataSetChanged();
                    }

                    // More pages exist only when the items requested so far are fewer than total
                    // and this page came back full; a null list skips the second test. With
                    // pageSize 15 and total 40, page 1 gives 15 < 40 and page 2 gives 30 < 40,
                    // each raising pageNo, while page 3 gives 45, not below 40, so paging stops.
                    if (pageSize * pageNo < total && (sellerItems == null || sellerItems.size() >= pageSize)) {
                        pageNo += 1;
                        hasMoreItems = true;
                        mRecyclerView.pagingEnabled = true;
                    } else {
                        hasMoreItems = false;
                        mRecyclerView.pagingEnabled = false;
                    }
                }
            }
        };
        ErrorHandler errorHandler = new ErrorHandler(getActivity()) {
            @Override
            public boolean handleErrorResponse(VolleyError e) {
                boolean isHandled = super.handleErrorResponse(e);
                // A detached fragment gets only the base handling; no view is touched and no
                // dialog is shown.
                if (TradeSellerProductFragment.this.getActivity() == null)
                    return isHandled;
                mViewStub.setVisibility(View.GONE);
                setProgressVisible(false);
                mSwipeRefreshLayout.setRefreshing(false);
                mRecyclerView.loadingMore = false;

                // Errors the base handler did not deal with get a dialog showing AppHelper's
                // message, or the no-data text when that message is empty.
                if (!isHandled) {
                    String errmsg = AppUtils.isStringNotEmpty(AppHelper.getErrorMessage(e, TradeSellerProductFragment.this.getActivity())) ? AppHelper.getErrorMessage(e, TradeSellerProductFragment.this.getActivity()) : getString(R.string.pr_alert_message_nodata);
                    MessageDialog alert = MessageDialog.create(TradeSellerProductFragment.this.getActivity());
                    alert.message = errmsg;
                    alert.show();
                }
                return isHandled;
            }
        };

        HashMap<String, String> params = (HashMap<String, String>) TPhoneService.createParams();
        params.put("class", "trade");
        params.put("action", "list_trade_member_selling_item");
        params.put("member_id", memberId);
        params.put("page_no", pageNo + "");
        params.put("page_size", "" + pageSize);
        TPhoneService.ServiceRequest request = service.new ServiceRequest<>(service.apiUrl, TradeSellerItemWrapper.class, params, listener, errorHandler);
        TPhoneService.getRequestQueue().add(request);
    }

    /**
     * Does nothing until onActivityCreated has inflated the progress view.
     */
    public void setProgressVisible(boolean progressVisible) {
        if (progressView != null)
            progressView.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
    }

    public ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public boolean onItemClick(View v, int position) {
            // An empty list still reports one row whose getItem is null, so tapping the
            // placeholder opens nothing; false is returned in every case.
            if (position < adapter.getItemCount() && adapter.getItem(position) != null) {
                TradeItem item = adapter.getItem(position);
                openProductDetails(item.getItemId());
            }
            return false;
        }
    };

    private void openProductDetails(String itemId) {
        // Opens the details page only while attached and nested in a parent fragment; the activity
        // must be a BaseActivity or the cast throws.
        if (getActivity() != null && getParentFragment() != null) {
            ((BaseActivity) getActivity()).openFragment(this, TradeProductDetailsFragment.newInstance(itemId), true);
        }
    }

    /**
     * Grid adapter over the fragment's items; with no items it reports one row of emptyViewType,
     * which holds the empty message.
     */
    public class TradeSellerProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<TradeItem> items = new ArrayList<TradeItem>();
        public ItemClickListener clickListener;

        public TradeSellerProductAdapter(ArrayList<TradeItem> items, ItemClickListener clickListener) {
            // Keeps the fragment's list itself, so additions and clears made there show here after
            // a notify.
            this.items = items;
            this.clickListener = clickListener;
        }

        public TradeItem getItem(int position) {
            if (position < items.size())
                return items.get(position);
            return null;
        }

        @Override
        public int getItemCount() {
            return items.size() > 0 ? items.size() : 1;
        }

        @Override
        public int getItemViewType(int position) {
            // All rows share one type, chosen by whether the list has items, since an empty list
            // has only the placeholder row.
            return items.size() > 0 ? itemViewType : emptyViewType;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolderBase, int position) {
            if (viewHolderBase instanceof ViewHolder) {
                if (getItem(position) == null)
                    return;

                final ViewHolder viewHolder = (ViewHolder) viewHolderBase;

                TradeItem item = getItem(position);

                viewHolder.imgProduct.loadImage(item.getImagePath(), R.drawable.placeholder_news_square);
                viewHolder.tvProduct.setText(item.getItemName() != null ? item.getItemName() : "");
                viewHolder.tvCurrency.setText(AppUtils.formatCurrency(item.getItemPrice() != null ? item.getItemPrice() : ""));
                viewHolder.tvPrice.setText(AppUtils.formatPrice(item.getItemPrice() != null ? item.getItemPrice() : ""));

                boolean hasSold = AppUtils.isStringNotEmpty(item.getTradeStatusText());
                viewHolder.tvSold.setText(item.getTradeStatusText() != null ? item.getTradeStatusText() : "");
                viewHolder.tvSold.setVisibility(hasSold ? View.VISIBLE : View.GONE);

                int padding = (int) getResources().getDimension(R.dimen.tradeGridPadding);
                int spacing = Math.round(padding / 2.0f);

                // Square image side: screen width divided by the column count in integer division,
                // then minus half-padding and padding. With a 1080 px screen, 2 columns and 20 px
                // padding: 540 - 10 - 20 = 510 px.
                int contentHeight = Math.round(screenWidth / getActivity().getResources().getInteger(R.integer.trade_seller_product_grid_number) * 1.0f) - spacing - padding;
                viewHolder.loImgProduct.setLayoutParams(new LinearLayout.LayoutParams(contentHeight, contentHeight));

                // A new listener is set on each bind, so a reused cell reports the position it was
                // last bound to.
                viewHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null)
                            clickListener.onItemClick(viewHolder.root, position);
                    }
                });
            } else if (viewHolderBase instanceof EmptyViewHolder) {
                final EmptyViewHolder viewHolder = (EmptyViewHolder) viewHolderBase;

                System.out.println("set mIsEmpty " + isEmpty);
                // The placeholder row exists whenever the list is empty, including before the
                // first response, but stays hidden until isEmpty is set.
                viewHolder.root.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

                // Full width and half the screen height, e.g. 960 px on a 1920 px screen.
                viewHolder.root.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Math.round(screenHeight / 2.0f)));
                viewHolder.tvEmpty.setText(getString(R.string.pr_trade2_member_no_item));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            // Any type other than itemViewType gets the empty cell.
            if (type == itemViewType) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_trade_seller_product, parent, false));
            } else {
                return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_trade_product_list, parent, false));
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public View root;
            @BindView(R.id.loImgProduct)
            public View loImgProduct;
            @BindView(R.id.imgProduct)
            public FadeInImageView imgProduct;
            @BindView(R.id.tvProduct)
            public TextView tvProduct;
            @BindView(R.id.tvSold)
            public TextView tvSold;
            @BindView(R.id.tvCurrency)
            public TextView tvCurrency;
            @BindView(R.id.tvPrice)
            public TextView tvPrice;

            public ViewHolder(View v) {
                super(v);
                root = v;
                ButterKnife.bind(this, v);
            }
        }

        public class EmptyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tvEmpty)
            public TextView tvEmpty;
            public View root;

            public EmptyViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
                root = v;
            }
        }
    }

    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public GridSpacingDecoration(int spacing) {
            super();
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View v, RecyclerView parent, RecyclerView.State state) {
            // No offsets while detached or before the wrapper exists; rows that are not product
            // cells get none either.
            if (getActivity() == null || wrapperAdapter == null)
                return;

            int position = parent.getChildAdapterPosition(v);

            if (position < wrapperAdapter.getItemCount()) {
                int dataPosition = position;
                if (wrapperAdapter.getItemViewType(position) == itemViewType) {
                    // Subtracts the wrapper's headers so columns are counted from the first
                    // product.
                    dataPosition = position - wrapperAdapter.getHeaderCount();
                    int spanCount = getResources().getInteger(R.integer.trade_grid_number);

                    // The first row gets a top margin; inner edges get half spacing
                    if (dataPosition == 0 || dataPosition == 1)
                        outRect.top = spacing;

                    // This local shadows the field, so this.spacing is the full gap. With a gap of
                    // 20 and 2 columns, column 0 gets left 20 and right 10, and column 1 gets left
                    // 10 and right 20, so the two inner halves make one full gap between cells.
                    int spacing = dataPosition % spanCount != 0 ? Math.round(this.spacing / 2.0f) : this.spacing;
                    outRect.left = spacing;

                    spacing = dataPosition % spanCount == 0 ? Math.round(this.spacing / 2.0f) : this.spacing;
                    outRect.right = spacing;

                    // Each product cell gets a full gap below, which with the first row's top
                    // margin spaces the rows evenly.
                    outRect.bottom = this.spacing;
                }
            }
        }
    }

}
