/*
 * Shows one of the signed-in user's trade item lists as a paged two-column grid, with an optional
 * filter row above it. onActivityCreated sets up the layout, spacing, paging and adapters, then
 * requests page 1. requestItems sends status, pageNo and pageSize to the service, and
 * SellerItemListener appends each page to the items list that the adapter shares by reference.
 * SellerItemListener also posts the total count and decides whether paging continues. EventBus app
 * bar events, received between onStart and onStop, work with the scroll listener to slide the
 * filter row out of view and back.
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

import soldelia.price.app.trade.ChoiceDialogFragment;
import soldelia.price.app.trade.ItemClickListener;
import soldelia.price.app.trade.FilterChoiceListener;
import soldelia.price.util.AppHelper;
import soldelia.price.app.BaseActivity;
import soldelia.price.app.trade.RefreshListener;
import soldelia.price.dto.TabCallbacks;
import soldelia.price.app.ErrorHandler;
import soldelia.price.util.AppStrings;
import soldelia.price.util.AppUtils;
import soldelia.price.util.LoginManager;
import soldelia.price.util.MathUtils;
import soldelia.price.widget.FooterAdapterWrapper;
import soldelia.price.app.trade.MessageDialog;
import soldelia.price.app.PagingListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import soldelia.price.app.R;
import soldelia.price.dto.AppBarLayoutChange;
import soldelia.price.dto.TradeItem;
import soldelia.price.dto.TradeSellerItemWrapper;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.FadeInImageView;
import soldelia.price.ui.PagingRecyclerView;
import soldelia.price.ui.PriceView;

/**
 * listType picks the request: 1 lists selling items with the status filter and shows the filter
 * row, 2 lists accepted items, 3 lists bookmarks, and any other value sends no request.
 */
public class MyTradeProductFragment extends Fragment implements RefreshListener {

    @BindView(R.id.recyclerView)
    public PagingRecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.loFilter)
    public View mLoFilter;
    @BindView(R.id.tvFilter)
    public TextView mTvFilter;

    @BindView(R.id.progressStub)
    public ViewStub mProgressStub;

    /**
     * The footer overlay is inflated once and reused when the view is rebuilt, which keeps its
     * state.
     */
    public View progressView;

    /**
     * Both adapters outlive view recreation, so loaded pages and the footer survive a rebuild.
     */
    public TradeSellerProductAdapter productAdapter;
    public FooterAdapterWrapper headerAdapter;

    /**
     * The adapter holds this same list object, so clearing or appending here changes what it
     * shows.
     */
    public ArrayList<TradeItem> items = new ArrayList<>();

    /**
     * pageNo is the next page to request and starts at 1. filterHeight is the filter row's
     * measured height, used to inset the first grid row.
     */
    public int listType, pageNo = 1, pageSize = 15, screenWidth, screenHeight = 0, filterHeight = 0;
    /**
     * status is sent only with the selling-list request. filterName is shown in the filter label.
     */
    public String status = "ALL", filterName = "";
    public DisplayMetrics displayMetrics;
    public GridLayoutManager gridLayoutManager;
    public boolean emptyLoaded = false, hasNextPage = false, filterHidden = false, appBarCollapsed = false;

    /**
     * Before opening the detail fragment, this enables refresh and locks tabs in the parent, which
     * must implement TabCallbacks or the cast throws. It returns false in every case.
     */
    public ItemClickListener itemClickListener = new ItemClickListener() {
            @Override
            public boolean onItemClick(View itemView, int position) {
                if (getActivity() != null && getParentFragment() != null) {
                    ((TabCallbacks) getParentFragment()).setRefreshEnabled(true);
                    ((TabCallbacks) getParentFragment()).setTabsLocked(true);
                }

                // On an empty list, position 0 is the placeholder, and getItem returns null for
                // it, so nothing opens.
                if (position < productAdapter.getItemCount()) {
                    if (productAdapter.getItem(position) != null) {
                        TradeItem item = productAdapter.getItem(position);
                        ((BaseActivity) getActivity()).showFragment(MyTradeProductFragment.this, TradeProductDetailsFragment.newInstance(item.getItemId()), true);

                    }
                }


                return false;
            }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_trade_selling_product, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * verticalOffset runs from 0 (expanded) down to -abHeight (collapsed). With abHeight 200, an
     * offset of -200 marks the bar collapsed, and once the filter is hidden any offset of -100 or
     * above slides it back.
     */
    public void onEvent(AppBarLayoutChange movedEvent){
        int abHeight = (((MyTradeMainFragment)getParentFragment()).mAppBar).getHeight();
        mRecyclerView.setScrollState(movedEvent.verticalOffset);
        if (movedEvent.verticalOffset == -abHeight) {
            appBarCollapsed = true;
        }

        // Control Filter View Position
        if (filterHidden && movedEvent.verticalOffset >= -(Math.round(abHeight / 2f))) {
            mLoFilter.animate().translationY(0).start();
            appBarCollapsed = false;
            filterHidden = false;
        }
    }

    /**
     * Opens a choice dialog over the four status filters, preselecting index 0.
     */
    @OnClick({R.id.loFilter})
    public void onFilterClick() {
        if (getActivity() == null) return;

        String[] choices = {getString(R.string.pr_general_filter_all), getString(R.string.pr_my_trade_product_filter_publish), getString(R.string.pr_my_trade_product_filter_sold), getString(R.string.pr_my_trade_product_filter_expire)};
        // This array matches choices index for index, and FilterChoiceListener receives both so it
        // can map a chosen label to its status code.
        String[] statuses = {"All", "A", "SO", "E"};

        ChoiceDialogFragment dialog = ChoiceDialogFragment.newInstance(choices, new FilterChoiceListener(MyTradeProductFragment.this, choices, statuses), 0);
        dialog.show(getActivity().getSupportFragmentManager(), ChoiceDialogFragment.class.getName());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means onEvent only runs while the fragment
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adds the spacing between grid cells and reserves room above the first row.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public GridSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (getActivity() == null || headerAdapter == null) return;

            int itemIndex = parent.getChildAdapterPosition(view);

            // Adapter positions at or beyond the wrapper's item count get no offsets.
            if (itemIndex >= headerAdapter.getItemCount()) {
                return;
            }

            // With no headers, a grid of 2 and position 3, column is 1. With spacing 10 that gives
            // left 5 and right 10, and column 0 gives left 10 and right 5, so the gap between
            // columns is 10, the same as at the edges.
            int position = itemIndex - headerAdapter.getHeaderCount(); // item position
            int column = position % getResources().getInteger(R.integer.trade_grid_number); // item column

            // Only the first two positions get a top inset. It grows by filterHeight for the
            // selling list or when the wrapper reports view type 2, so the first row starts below
            // the filter row.
            if (position == 0 || position == 1) {
                outRect.top = spacing + ((2 == headerAdapter.getItemViewType(itemIndex) || listType == 1) ? filterHeight : 0);
            }

            outRect.left = column == 0 ? spacing : Math.round((float) spacing / 2);
            outRect.right = column == 0 ? Math.round((float) spacing / 2) : spacing;
            outRect.bottom = spacing;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Screen size drives the cell width and the height of the empty view later on.
        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        mLoFilter.setVisibility(listType == 1 ? View.VISIBLE : View.GONE);

        // At density 2 on the selling list, if 40dp converts to 80px, the spinner runs from 80 to
        // 80 + 128 = 208. Other lists start it at 0.
        int progressStart = 0;
        if (listType == 1) {
            progressStart += AppStrings.dpToPx(getActivity(), 40);
        }

        int progressEnd = progressStart + (int) (64 * displayMetrics.density);

        if (displayMetrics != null) {
            mSwipeRefreshLayout.setProgressViewOffset(false, progressStart, progressEnd);
            mRecyclerView.setProgressOffset(progressStart, progressEnd);
        }

        // A MeasureSpec of 0 is UNSPECIFIED, so this gives the row's natural height before layout
        // has run.
        mLoFilter.measure(0, 0);
        filterHeight = mLoFilter.getMeasuredHeight();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });

        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // The grid has two columns. Only type 1 product cells take one span, while the empty view,
        // footer and every position before the wrapper exists span the full width.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return headerAdapter == null || headerAdapter.getItemViewType(position) != 1 ? 2 : 1;
            }
        });
        // This restores paging from the last response when the view is rebuilt.
        mRecyclerView.setPagingEnabled(hasNextPage);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.tradeGridPadding)));
        mRecyclerView.setPagingListener(new PagingListener() {
            @Override
            public void onLoadMore() {
                // pageNo was already advanced by the previous response, so this fetches the next
                // page.
                setOverlayVisible(true);
                requestItems();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // When scrolling down with the app bar fully collapsed, the filter row slides up
                // by its own height, and onEvent brings it back.
                if (dy > 0 && !filterHidden && appBarCollapsed) {
                    mLoFilter.animate().translationY(-mLoFilter.getHeight()).start();
                    filterHidden = true;
                }
            }
        });

        // On first creation this loads page 1 under the All label. When items already exist after
        // a rebuild, it restores the filter row's hidden or shown position instead.
        if (!AppUtils.isNotEmpty(items)) {
            filterName = getString(R.string.pr_general_filter_all);
            requestItems();
        } else {
            mLoFilter.setY(filterHidden ? -AppStrings.dpToPx(getActivity(), 40) : 0);
        }

        updateFilterText(filterName);

        if (productAdapter == null) {
            productAdapter = new TradeSellerProductAdapter(items, itemClickListener);
        }

        if (headerAdapter == null) {
            headerAdapter = new FooterAdapterWrapper(productAdapter);
        }

        // A view can have only one parent, so the reused overlay is detached from the old layout
        // before the wrapper adds it again.
        if (progressView == null) {
            progressView = LayoutInflater.from(getActivity()).inflate(R.layout.progress_overlay_top, null);

        } else if (progressView.getParent() != null) {
            ((ViewGroup) progressView.getParent()).removeView(progressView);
        }

        // The footer overlay shows only while more pages remain.
        setOverlayVisible(hasNextPage);

        // This guard stops the same footer from being added twice when the view is rebuilt.
        if (headerAdapter.getFooterCount() == 0) {
            headerAdapter.addFooter(progressView);
        }

        mRecyclerView.setAdapter(headerAdapter);
    }

    /**
     * Resets to page 1 and clears the shared list. It notifies both adapters first so the grid
     * empties before the new request, but it leaves hasNextPage as it was.
     */
    public void refreshItems() {
        pageNo = 1;
        emptyLoaded = false;
        items.clear();
        if (productAdapter != null && headerAdapter != null) {
            productAdapter.notifyDataSetChanged();
            headerAdapter.notifyDataSetChanged();
        }
        requestItems();
    }

    /**
     * Every error hides the stub, the refresh spinner and the footer overlay before delegating. If
     * the fragment is detached, it returns straight after that. Otherwise it ends load-more, and
     * when the base handler did not handle the error it shows a dialog with the server message or
     * the no-data text.
     */
    public Response.ErrorListener createErrorListener() {
        return new ErrorHandler(getActivity()) {
            @Override
            public boolean handleErrorResponse(VolleyError error) {
                showProgress(false);
                mSwipeRefreshLayout.setRefreshing(false);
                setOverlayVisible(false);
                boolean isHandled = super.handleErrorResponse(error);
                if (MyTradeProductFragment.this.getActivity() == null) {
                    return isHandled;
                }

                mRecyclerView.setIsLoadingMore(false);
                if (!isHandled) {
                    String msg = AppUtils.isNotEmpty(AppHelper.getErrorMessage(error, MyTradeProductFragment.this.getActivity())) ? AppHelper.getErrorMessage(error, MyTradeProductFragment.this.getActivity()) : MyTradeProductFragment.this.getString(R.string.pr_alert_message_nodata);
                    MessageDialog.create(MyTradeProductFragment.this.getActivity())
                            .setMessage(msg).show();
                }
                return isHandled;
            }
        };
    }
    /**
     * Does nothing when no user is signed in. pageNo and pageSize are sent as strings.
     */
    public void requestItems() {
        if (!LoginManager.getInstance(getActivity()).isLoggedIn()) return;
        if (1 == listType) {
            TPhoneService.createSafely(this).listMyTradeSellingItems(new SellerItemListener<>(), createErrorListener(), status, pageNo + "", pageSize + "");
        }
        if (2 == listType) {
            TPhoneService.createSafely(this).listMyTradeAcceptedItems(new SellerItemListener<>(), createErrorListener(), pageNo + "", pageSize + "");
        }
        if (3 == listType) {
            TPhoneService.createSafely(this).listMyTradeBookmarkItems(new SellerItemListener<>(), createErrorListener(), pageNo + "", pageSize + "");
        }

    }

    /**
     * The first time the stub is made VISIBLE, ViewStub inflates its layout.
     */
    public void showProgress(boolean show) {
        mProgressStub.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void updateFilterText(String filterName) {
        mTvFilter.setText(getString(R.string.pr_trade2_im_filter) + " - " + filterName);
    }

    /**
     * Reports one item when the list is empty, so that the empty view of type 2 can be shown.
     */
    public class TradeSellerProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<TradeItem> items = new ArrayList<>();
        public ItemClickListener clickListener;

        public TradeSellerProductAdapter(ArrayList<TradeItem> items, ItemClickListener clickListener) {
            this.items = items;
            this.clickListener = clickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 1 gets a product cell, and any other type gets the empty view.
            return viewType == 1 ? new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_trade_seller_product, parent, false))
                    : new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_trade_product_list, parent, false));
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public View t;
            @BindView(R.id.loImgProduct)
            public View loImgProduct;
            @BindView(R.id.imgProduct)
            public FadeInImageView imgProduct;
            @BindView(R.id.tvProduct)
            public TextView tvProduct;
            @BindView(R.id.tvSold)
            public TextView tvSold;
            @BindView(R.id.pvPrice)
            public PriceView pvPrice;

            public ViewHolder(View itemView) {
                super(itemView);
                t = itemView;
                ButterKnife.bind(this, itemView);
            }
        }

        public class EmptyViewHolder extends RecyclerView.ViewHolder {

            public View t;
            @BindView(R.id.tvEmpty)
            public TextView tvEmpty;

            public EmptyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                t = itemView;
            }
        }

        /**
         * Returns null for positions past the list, including the placeholder position 0 on an
         * empty list.
         */
        public TradeItem getItem(int position) {
            if (position < items.size()) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends only on whether the list is empty: every row is type 1 when items
            // exist, and the single row is type 2 otherwise.
            return items.size() > 0 ? 1 : 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ViewHolder) {
                if (getItem(position) == null) {
                    return;
                }

                ViewHolder h = (ViewHolder) holder;
                TradeItem item = getItem(position);

                h.imgProduct.loadImage(item.getImagePath(), R.drawable.placeholder_news_square);
                // Null name and price are replaced with an empty string. AppUtils splits the price
                // string into currency and amount.
                h.tvProduct.setText(item.getItemName() == null ? "" : item.getItemName());
                h.pvPrice.setCurrency(AppUtils.getCurrency(item.getItemPrice() == null ? "" : item.getItemPrice()));
                h.pvPrice.setPrice(AppUtils.getPrice(item.getItemPrice() == null ? "" : item.getItemPrice()));

                // Display Price if not Suspended
                h.pvPrice.setVisibility(item.isSuspend() ? View.GONE : View.VISIBLE);

                // Display Trade Status
                boolean sold = AppUtils.isNotEmpty(item.getTradeStatusText());
                h.tvSold.setText(item.getTradeStatusText() != null ? item.getTradeStatusText() : "");
                h.tvSold.setVisibility(sold ? View.VISIBLE : View.GONE);

                // Set View Width based on screen width
                int margin = AppStrings.dpToPx(getActivity(), 5);
                int adjustedMargin = Math.round((float) margin / 2);
                // screenWidth / grid number is integer division, done before the 1.0f multiply.
                // With a width of 1080, a grid of 2 and a 5dp margin of 15px, the adjusted margin
                // is round(7.5) = 8 and the width is 540 - 8 - 15 = 517.
                int width = Math.round(screenWidth / getActivity().getResources().getInteger(R.integer.trade_seller_product_grid_number) * 1.0f) - adjustedMargin - margin;
                h.loImgProduct.setLayoutParams(new LinearLayout.LayoutParams(width, width));

                // OnClick
                h.t.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null)
                            clickListener.onItemClick(h.t, position);
                    }
                });

            } else if (holder instanceof EmptyViewHolder) {
                EmptyViewHolder h = (EmptyViewHolder) holder;
                // The empty view stays hidden until a page-1 response comes back empty, so it does
                // not flash while loading.
                h.t.setVisibility(emptyLoaded ? View.VISIBLE : View.GONE);

                // The empty view is half the screen height tall.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Math.round ((float) screenHeight / 2));
                h.t.setLayoutParams(layoutParams);

                h.tvEmpty.setText(getString(R.string.pr_trade2_member_no_item));
            }
        }
        @Override
        public int getItemCount() {
            return items.size() > 0 ? items.size() : 1;
        }
    }

    public class SellerItemListener<T extends TradeSellerItemWrapper> implements Response.Listener<T> {

        /**
         * Every response clears all loading indicators before its content is checked, even when
         * the content is null.
         */
        @Override
        public void onResponse(T response) {
            mRecyclerView.setIsLoadingMore(false);
            showProgress(false);
            mSwipeRefreshLayout.setRefreshing(false);
            setOverlayVisible(false);
            if (response != null && response.getListSellerItem() != null) {
                ArrayList<TradeItem> results = response.getListSellerItem().getTradeSellerItems();
                boolean isResultLoaded = AppUtils.isNotEmpty(results);
                int total = MathUtils.parseTotal(response.getListSellerItem().getTotal());
                // The total is posted with listType so the parent can show a count for this list.
                EventBus.getDefault().post(new MyTradeMainFragment.CountEvent(listType, total));
                if (isResultLoaded) {
                    items.addAll(results);

                } else if (pageNo == 1) {
                    // Only an empty first page marks the list empty. An empty later page just ends
                    // paging.
                    emptyLoaded = true;
                }

                if (getActivity() != null) {
                    productAdapter.notifyDataSetChanged();
                    headerAdapter.notifyDataSetChanged();
                }

                // With pageSize 15, pageNo 1 and total 40, 15 < 40 and a full page moves on to
                // page 2, and page 3 stops because 45 < 40 fails. A short page also stops paging,
                // while a null results list does not stop it by itself.
                if (pageSize * pageNo < total && (results == null || results.size() >= pageSize)) { // Got more items to load
                    pageNo++;
                    hasNextPage = true;
                    mRecyclerView.setPagingEnabled(true);
                } else {
                    hasNextPage = false;
                    mRecyclerView.setPagingEnabled(false);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        System.out.println(listType + " onRefresh");
        refreshItems();
    }

    /**
     * Requires progressView, which onActivityCreated creates before any response can arrive.
     */
    public void setOverlayVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        progressView.setVisibility(visibility);
    }
}
