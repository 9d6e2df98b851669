/*
 * Shows a merchant's customer reviews as a paged list under a rating chart, fetching one page at a
 * time from the phone service and appending it to a single list that the inner adapter reads
 * directly. loadReviews drives the screen: each response updates the chart data, the review list,
 * the paging flag and the next page number, while reload resets these so that the next response
 * replaces the list instead of extending it. Swipe-to-refresh is enabled only when the app bar is
 * fully expanded, worked out from the app bar offset and the touch state. Comments longer than
 * three lines are measured after layout and can be expanded per position, and votes change the
 * local counts once the server answers.
 */
package soldelia.price.app;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.snackbar.Snackbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import soldelia.price.dto.TClickableProduct;
import soldelia.price.dto.TListMerchantReview;
import soldelia.price.dto.TListMerchantReviewWrapper;
import soldelia.price.dto.TMerchant;
import soldelia.price.dto.TMerchantReview;
import soldelia.price.base.dto.TOption;
import soldelia.price.base.dto.TOptionGroup;
import soldelia.price.dto.TStatusWrapper;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.PagingRecyclerView;
import soldelia.price.ui.StarControl;
import soldelia.price.util.GAHelper;
import soldelia.price.util.TUtil;

import soldelia.price.util.AppUtils;
import soldelia.price.app.BaseFragment;
import soldelia.price.app.BadClickListener;
import soldelia.price.app.trade.CircleTransform;
import soldelia.price.util.ErrorMessageHelper;
import soldelia.price.app.GdClickListener;
import soldelia.price.util.NumberHelper;
import soldelia.price.app.PagingListener;
import soldelia.price.app.ProductClickListener;
import soldelia.price.app.SortOptionDialog;
import soldelia.price.util.SortOptionLoader;
import soldelia.price.app.SortSelectListener;
import soldelia.price.app.WrapperAdapter;

public class MerchantReviewFragment extends BaseFragment {

    /*************** DTO Field */
    TMerchant merchant;

    /*************** UI Field */
    @BindView(R.id.mLoCoordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @BindView(R.id.recyclerView)
    PagingRecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.viewStub)
    ViewStub viewStub;

    @BindView(R.id.mTransparentSub)
    ViewStub mTransparentSub;

    @BindView(R.id.tvProduct)
    TextView tvProduct;

    /**
     * Shows the name of the chosen sort option; it is filled from optionGroup when the activity is
     * created.
     */
    @BindView(R.id.tvSorting) public TextView tvSorting;

    @BindView(R.id.loChart)
    View mLoChart;

    @BindView(R.id.loSorting)
    View mLoSorting;

    /**
     * Rebuilt around the current chart layout each time the view is created, while chartData
     * survives, so a re-created view shows the last response again.
     */
    ReviewChartHeader chartHeader;
    /**
     * Null until the first successful response.
     */
    ReviewChartHeader.RatingData chartData;

    /*************** Adapter Field */
    MerchantReviewAdapter adapter;
    /**
     * Wraps adapter so the loading footer can follow the review rows; rows inside it are shifted
     * by the number of header views.
     */
    WrapperAdapter wrapperAdapter;

    /**
     * The empty type is used only when the list has no reviews, and then for its single row.
     */
    private final int TYPE_EMPTY = 0;
    private final int TYPE_REVIEW = 1;

    /**
     * Kept across view re-creation and detached from any old parent before it is added again.
     */
    View footerView;
    /**
     * Set from each response; starts false, so paging stays off until the first page has arrived.
     */
    boolean hasMore;
    /**
     * Set by reload so that the next response clears the list before adding the new page.
     */
    boolean refreshing;
    /**
     * Becomes true only on a successful response, never on an error.
     */
    boolean loaded;

    /*************** Param Field */
    int page = 1;
    /**
     * Reviews requested per call, and also the size below which a returned page is taken as the
     * last one.
     */
    int pageSize = 30;

    /**************** Logic Field */
    public String sortKey = "0";
    /**
     * The same list object is handed to the adapter, so appending here is what the adapter shows
     * after a notify.
     */
    ArrayList<TMerchantReview> reviews = new ArrayList<TMerchantReview>();
    /**
     * Emptied on reload.
     */
    ArrayList<String> seenIds = new ArrayList<String>();
    /**
     * Filled from the display metrics when the activity is created.
     */
    int screenWidth;

    /*************** Helper Field */
    String tag = getClass().getSimpleName();

    /**
     *  Create a new instance of MerchantReviewFragment
     */
    public static MerchantReviewFragment newInstance(TMerchant merchant) {
        // The merchant is held only in this field, not in the fragment's arguments; the code below
        // treats a null merchant as an empty name and an empty id.
        MerchantReviewFragment f = new MerchantReviewFragment();
        f.merchant = merchant;
        return f;
    }

    /**
     *  Get the page title.
     */
    @Override
    public final String getTitle() {
        return getString(R.string.pr_merchant_details_customer_reviews);
    }

    /**
     * Read and cleared before loading, but set nowhere in this class.
     */
    private boolean needsReload;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_merchant_reviews, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Get the screen width
        DisplayMetrics metrics = new DisplayMetrics();
        // The width is read from the default display's metrics, which the activity must already be
        // attached to provide.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        // The option group under the "merchant_review" key supplies both the label shown here and
        // the choices in the sort dialog.
        optionGroup = SortOptionLoader.getOptionGroup("merchant_review");
        // sortKey is held as a string and turned into a list index, for example "0" becomes 0, the
        // first option.
        final int sortIndex = NumberHelper.parseInt(sortKey);
        // The name falls back to empty when the group is missing, has no options or has fewer
        // options than the index, so a stale key gives an empty label and no out-of-range access.
        final String sortText = optionGroup != null && AppUtils.isNotEmpty(optionGroup.getOption()) && sortIndex < optionGroup.getOption().size() ? ((TOption) optionGroup.getOption().get(sortIndex)).getOptionName() : "";
        tvSorting.setText(sortText);

        // The offset is 0 when the app bar is fully expanded and negative as it collapses; it is
        // given to both the fragment and the list before the swipe state is worked out again.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                MerchantReviewFragment.this.verticalOffset = verticalOffset;
                recyclerView.appBarOffset = verticalOffset;
                updateSwipeRefreshState();
            }
        });

        // A missing merchant shows an empty title.
        MerchantReviewFragment.this.tvProduct.setText(merchant == null ? "" : merchant.getMerchantName());

        // RecyclerView
        recyclerView.pagingEnabled = hasMore;
        // A new layout manager is set on each view creation because the RecyclerView itself is new
        // each time.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(itemDecoration);
        // onChangeFinished with oldItem false marks the end of the new holder's change animation,
        // which clears the expanding guard set by ExpandClickListener, so a second tap is ignored
        // until that animation ends.
        recyclerView.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public void onChangeFinished(RecyclerView.ViewHolder viewHolder, boolean oldItem) {
                super.onChangeFinished(viewHolder, oldItem);
                if (!oldItem) expanding = false;
            }
        });
        // By this point the previous response has already moved page on by one, so this call asks
        // for the next page.
        recyclerView.setPagingListener(new PagingListener() {
            @Override
            public void onLoadMore() {
                // The footer spinner shows at once and is hidden again by either callback.
                setFooterVisible(true);
                loadReviews();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // SwipeRefreshLayout
        recyclerView.setOnTouchListener(touchListener);
        // The same listener is on the list and on the layout around it, so a release on either one
        // can re-enable swipe.
        mCoordinatorLayout.setOnTouchListener(touchListener);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        // The view stub stays visible until the first request ends, whether it succeeds or fails.
        if (!loaded) setViewStubVisible(true);
        // A request is sent only when a reload is flagged or nothing has loaded and the list is
        // empty, so a view re-created over reviews already held does not fetch them again.
        if (needsReload || (!loaded && !AppUtils.isNotEmpty(reviews))) {
            needsReload = false;
            // The response comes back through Volley's callbacks, after this method has finished,
            // so the adapter created below exists by the time it is used.
            loadReviews();
        }

        // Adapter
        if (adapter == null) {
            // Adapter and wrapper are created once per fragment and reused across views, keeping
            // their list and footer.
            adapter = new MerchantReviewAdapter(reviews);
        }

        if (wrapperAdapter == null) {
            wrapperAdapter = new WrapperAdapter(adapter);
        }

        // Header
        chartHeader = new ReviewChartHeader(mLoChart, chartData, 2);
        // Does nothing until a response has arrived.
        updateChartHeader();

        // Footer
        if (footerView == null) {
            // Inflated against recyclerView for its layout params but not attached, since the
            // wrapper adds it.
            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_footer_progress_new, recyclerView, false);
        } else if (footerView.getParent() != null) {
            ((ViewGroup)footerView.getParent()).removeView(footerView);
        }
        // Matches the footer to the current paging state, so a re-created view shows the spinner
        // only if more pages exist.
        setFooterVisible(hasMore);

        // Add the footer only once
        if (wrapperAdapter.footerViews.size() == 0) wrapperAdapter.addFooterView(footerView);
        // Set last, once the wrapper holds its footer.
        recyclerView.setAdapter(wrapperAdapter);
    }

    /**
     * Load reviews from the server.
     */
    final void loadReviews() {
        // Guards calls made before the view is bound.
        if (recyclerView == null) return;

        // The request sends the merchant id (or empty), the sort key, the page number and the page
        // size, all as strings.
        TPhoneService.with(this).getMerchantReviews(new Response.Listener<TListMerchantReviewWrapper>() {
            @Override
            public void onResponse(final TListMerchantReviewWrapper wrapper) {
                // Reset the loading indicators
                loaded = true;
                // The loading indicators are reset before the payload is checked, so they are
                // cleared even for a response with no list.
                setViewStubVisible(false);
                setFooterVisible(false);
                hideRefreshing();
                recyclerView.loadingMore = false;
                trackPage();

                // A null wrapper or list counts as no reviews and switches paging off.
                if (wrapper != null && wrapper.getListMerchantReview() != null) {

                    // Populate UI
                    TListMerchantReview listMerchantReview = wrapper.getListMerchantReview();
                    // The chart data is replaced on every successful page, including later pages.
                    chartData = new ReviewChartHeader.RatingData(true, listMerchantReview.getRatingAvg(), listMerchantReview.getRatingCount(), listMerchantReview.getRatingStarCount());

                    final ArrayList<TMerchantReview> revList = wrapper.getListMerchantReview().getMerchantReviewList();
                    final boolean notEmpty = AppUtils.isNotEmpty(revList);
                    // The total number of reviews the server reports, used below to decide whether
                    // another page exists.
                    final int total = NumberHelper.parseInt(wrapper.getListMerchantReview().getTotal());

                    // Refreshing
                    if (refreshing) {
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                        // Clearing only once the response arrives keeps the old reviews on screen
                        // while a refresh is pending.
                        reviews.clear();
                    }

                    // The sort bar is shown once any reviews arrive and hidden when the first page
                    // is empty.
                    if (notEmpty) {
                        reviews.addAll(revList);
                        mLoSorting.setVisibility(View.VISIBLE);
                    } else if (page == 1) {
                        // Only an empty first page means there are no reviews; an empty later page
                        // just leaves the list as it is.
                        noReviews = true;
                        mLoSorting.setVisibility(View.GONE);
                    }

                    // Check has more
                    hasMore = page * pageSize >= total || (notEmpty && revList.size() < pageSize) ? false : true;
                    recyclerView.pagingEnabled = hasMore;
                    // page moves on only when more remain, so the next load asks for the following
                    // page.
                    if (hasMore) page++;
                } else {
                    // Null payload path: the empty view may show, paging stops and the sort bar
                    // hides.
                    noReviews = true;
                    recyclerView.pagingEnabled = false;
                    mLoSorting.setVisibility(View.GONE);
                }

                // Cleared only here on success, so the refresh clearing happens for one response.
                refreshing = false;
                updateChartHeader();
                // Both adapters are notified because the wrapper shows the inner adapter's rows
                // plus its footer.
                adapter.notifyDataSetChanged();
                wrapperAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the same indicators are reset, but loaded, page and the list are left
                // as they were.
                setViewStubVisible(false);
                setFooterVisible(false);
                hideRefreshing();
                recyclerView.loadingMore = false;

                // The message needs an activity, so a detached fragment drops it.
                if (getActivity() == null) return;
                AppUtils.showMessage(getActivity(), ErrorMessageHelper.getMessage(error, getActivity()));
            }
        }, merchant == null ? "" : TUtil.nullToEmpty(merchant.getMerchantId()), sortKey, page + "", pageSize + "");
    }

    /**
     * Resets paging to the first page and flags refreshing so that the next response replaces the
     * list.
     */
    public final void reload() {
        page = 1;
        refreshing = true;
        // Expand states and line counts are keyed by list position and would point at the wrong
        // reviews in the new list, so they are dropped.
        seenIds.clear();
        expandedStates.clear();
        lineCounts.clear();
        loadReviews();
    }

    /**
     * Update Chart header
     */
    final void updateChartHeader() {
        // Before any response chartData has not been set, so binding is skipped.
        if (loaded) chartHeader.bind(chartData);

    }

    /**
     * Updates whether the SwipeRefreshLayout is enabled.
     */
    final void updateSwipeRefreshState() {
        // Refresh is enabled only with the app bar fully expanded. Trace: a collapsed bar disables
        // it; scrolling back to 0 with a finger still down keeps it off, since touchReleased and
        // swipeEnabled are both false; the ACTION_UP that follows turns it on. Once on, it stays
        // on while the offset stays 0, even during a touch.
        final boolean topReached = verticalOffset == 0 && touchReleased;
        boolean enabled = topReached;
        if (swipeEnabled && verticalOffset == 0) enabled = true;
        swipeRefreshLayout.setEnabled(enabled);
        swipeEnabled = enabled;
    }

    /**
     * Shows the sort option dialog.
     */
    @OnClick(R.id.loSorting)
    void onSortClick() {
        // The dialog opens with the current sort index preselected.
        SortOptionDialog.newInstance("merchant_review", new SortSelectListener(this), NumberHelper.parseInt(sortKey))
                .show(getChildFragmentManager(), "SortOptionDialog");
    }

    /**
     * Stops the SwipeRefreshLayout's refreshing animation.
     */
    final void hideRefreshing() {
        // These helpers check their views for null so that callbacks arriving after the view is
        // gone are ignored.
        if (swipeRefreshLayout == null) return;
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Sets the ViewStub's visibility.
     */
    final void setViewStubVisible(boolean isVisible) {
        if (viewStub == null) return;
        viewStub.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the footer's visibility.
     */
    final void setFooterVisible(boolean isVisible) {
        if (footerView == null) return;
        footerView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Tracks the merchant review page.
     */
    static void trackPage() {
        // Called on every successful response, so each loaded page records a screen view.
        GAHelper.trackScreen(App.getAppContext(), GAHelper.SCREEN_MERCHANT_REVIEW);
    }

    /**
     * Last app bar offset; 0 means fully expanded.
     */
    int verticalOffset;

    // Handle swipe refresh layer when AppBarLayout offset and RV touch state change.
    boolean touchReleased = true;
    /**
     * Returns false so the touch is not consumed and the list still scrolls; only a release
     * re-checks the swipe state.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchReleased = false;
                    break;
                case MotionEvent.ACTION_UP:
                    touchReleased = true;
                    updateSwipeRefreshState();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchReleased = false;
                    break;
            }
            return false;
        }
    };

    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A swipe refresh reloads from page one.
            reload();
        }
    };

    /**
     * Whether refresh was on at the last check, which lets it stay on during a touch at offset 0.
     */
    boolean swipeEnabled = true;

    /**
     * True from an expand tap until the item animator finishes the change, blocking repeated taps.
     */
    boolean expanding;
    /**
     * Has an entry only for positions whose comment went over three lines; false means collapsed.
     */
    HashMap<Integer, Boolean> expandedStates = new HashMap<>();
    /**
     * Measured comment line count per position, filled after the row's first layout.
     */
    HashMap<Integer, Integer> lineCounts = new HashMap<>();

    /**
     * Inner list adapter that shows either review rows or a single empty row, and sets up each
     * row's voting, products and comment expansion.
     */
    public final class MerchantReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final MerchantReviewFragment fragment = MerchantReviewFragment.this;

        ArrayList<TMerchantReview> reviews = new ArrayList<>();

        /**
         * Keeps the fragment's own list, not a copy, so appends made by the fragment appear after
         * a notify.
         */
        public MerchantReviewAdapter(ArrayList<TMerchantReview> reviews) {
            this.reviews = reviews;
        }

        /**
         * Returns one row even with no reviews, so that the empty view has a row to show in.
         */
        @Override
        public int getItemCount() {
            // At least have 1 empty view.
            return reviews.size() > 0 ? reviews.size() : 1;
        }

        /**
         * Returns null for a position past the end of the list.
         */
        private TMerchantReview getReview(int position) {
            return position < reviews.size() ? reviews.get(position) : null;
        }

        /**
         * Every row gets the same type: reviews when any exist, otherwise the empty type for the
         * single row.
         */
        @Override
        public int getItemViewType(int position) {
            return reviews.size() > 0 ? TYPE_REVIEW : TYPE_EMPTY;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // A review row's holder binds its views in its constructor, which is also true of the
            // empty holder.
            View v = null;
            if (viewType == TYPE_REVIEW) {
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_merchant_review, viewGroup, false);
                return new ViewHolder(v);
            } else {
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.empty_view_pd_review, viewGroup, false);
                return new EmptyViewHolder(v);
            }
        }

        /**
         * Binds a review row from its review, or sets the empty row's visibility from noReviews.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, final int position) {
            // Resources and image loading need an attached activity.
            if (getActivity() == null) return;

            if (genericHolder instanceof ViewHolder) {
                final ViewHolder holder = (ViewHolder) genericHolder;
                if (getReview(position) == null) return;

                final TMerchantReview review = getReview(position);

                // An empty avatar still goes through Picasso with a null path, which cancels any
                // load still pending on the recycled ImageView.
                if (TextUtils.isEmpty(review.getMemberAvatar())) {
                    Picasso.with(getActivity()).load((String) null).into(holder.imgUser, null);
                } else {
                    Picasso.with(getActivity()).load(review.getMemberAvatar()).transform(new CircleTransform()).into(holder.imgUser, null);
                }

                holder.tvDate.setText(formatDate(review.getReviewDate()));
                holder.tvUser.setText(TUtil.nullToEmpty(review.getMemberName()));
                holder.tvGd.setText(TUtil.nullToEmpty(review.getWorthy()));
                holder.tvBad.setText(TUtil.nullToEmpty(review.getUnworthy()));

                // Rating
                holder.starControl.setSize(new StarControl.Size(12, 12));
                // Always five stars at 12 by 12, with the rating deciding how many are shown as
                // filled.
                holder.starControl.populateStars(5);

                holder.starControl.setVisible(NumberHelper.parseFloat(TUtil.nullToEmpty(review.getRatingAvg())));

                // The comment block is hidden when there is no comment text.
                holder.loComment.setVisibility(TextUtils.isEmpty(review.getCommentDetails()) ? View.GONE : View.VISIBLE);
                // The liked and disliked icons come from the review's local flags, which
                // voteReview sets.
                holder.imgGd.setBackgroundResource(review.isLiked() ? R.drawable.liked : R.drawable.like);
                holder.imgBad.setBackgroundResource(review.isDisLiked() ? R.drawable.disliked : R.drawable.dislike);
                holder.tvExpand.setText(TUtil.nullToEmpty(review.getCommentDetails()));
                holder.tvSatisfaction.setText(TUtil.nullToEmpty(review.getReferralSatisfaction()));

                holder.loMerchantReply.setVisibility(TextUtils.isEmpty(review.getMerchantReply()) ? View.GONE : View.VISIBLE);
                holder.tvMerchantReply.setText(TUtil.nullToEmpty(review.getMerchantReply()));
                holder.tvMerchantReplyDate.setText(TUtil.nullToEmpty(review.getMerchantReplyDate()));

                // Each bind gives the product list a new layout manager and adapter for this
                // review's products.
                if (AppUtils.isNotEmpty(review.getProductList())) {
                    holder.rvProducts.setVisibility(View.VISIBLE);
                    holder.rvProducts.setLayoutManager(new LinearLayoutManager(getActivity()));
                    holder.rvProducts.setAdapter(new ProductAdapter(review.getReviewType(), review.getProductList()));
                } else {
                    holder.rvProducts.setVisibility(View.GONE);
                }

                // The vote listeners receive this adapter, the position and the review.
                holder.loGd.setOnClickListener(new GdClickListener(this, position, review));
                holder.loBad.setOnClickListener(new BadClickListener(this, position, review));

                // The line count is measured only once per position; later binds reuse the stored
                // value.
                if (!lineCounts.containsKey(position)) {

                    // Bind expand controls later when we know the line count.
                    holder.tvExpand.setMaxLines(Integer.MAX_VALUE);
                    // post runs after the TextView has been laid out, when getLineCount is valid.
                    holder.tvExpand.post(new Runnable() {
                        @Override
                        public void run() {
                            int lineCount = holder.tvExpand.getLineCount();
                            lineCounts.put(position, lineCount);
                            // Only comments over three lines get an expand state, starting
                            // collapsed.
                            if (lineCount > 3) expandedStates.put(position, false);
                            bindExpandControls(holder, position);
                        }
                    });
                } else {
                    // Bind expand controls now, because we know the line count.
                    bindExpandControls(holder, position);
                }
            } else if (genericHolder instanceof EmptyViewHolder) {
                EmptyViewHolder holder = (EmptyViewHolder) genericHolder;
                // The empty row always stays in the list; noReviews decides whether it shows, so
                // it stays hidden while the first page loads.
                holder.emptyView.setBackgroundColor(getResources().getColor(android.R.color.white));
                holder.emptyView.setVisibility(noReviews ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Sets the more arrow, the line limit and the tap handlers from the stored line count and
         * state. Example: 5 lines and not expanded gives a visible more arrow and 3 lines;
         * expanded gives the less arrow and no limit; 2 lines gives no arrow, a disabled TextView
         * and no handlers.
         */
        final void bindExpandControls(final ViewHolder holder, final int position) {
            // A position not yet measured counts as 0 lines, which hides the expand controls.
            int lineCount = lineCounts.containsKey(position) ? lineCounts.get(position) : 0;
            final boolean moreVisible = lineCount > 3;
            final boolean isExpanded = expandedStates.containsKey(position) ? expandedStates.get(position) : false;

            holder.loMore.setVisibility(moreVisible ? View.VISIBLE : View.GONE);
            holder.loMore.setOnClickListener(moreVisible ? new ExpandClickListener(holder, position) : null);
            holder.imgMore.setBackgroundResource(!isExpanded ? R.drawable.android_general_morearrow : R.drawable.android_general_lessarrow);
            holder.tvExpand.setMaxLines(!moreVisible || !isExpanded ? 3 : Integer.MAX_VALUE);
            holder.tvExpand.setEnabled(moreVisible);
            holder.tvExpand.setOnClickListener(moreVisible ? new ExpandClickListener(holder, position) : null);
        }

        /**
         * Pretty print date.
         */
        private String formatDate(String timeString) {
            // Empty, unparsable or non-positive values give an empty date.
            if (TextUtils.isEmpty(timeString)) return "";
            long time = NumberHelper.parseLong(timeString, 0L);
            if (time <= 0L) return "";
            String dateString = "";

            // The value is taken as seconds since the epoch and multiplied by 1000 for Date; for
            // example 86400 becomes 86400000 ms, one day after the epoch.
            long millis = time * 1000;
            try {
                // Formatted in the device's default time zone.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                dateString = dateFormat.format(new Date(millis));
            } catch (Exception e) {
                // A formatting failure shows "xx".
                dateString = "xx";
            }

            return dateString;
        }

        /**
         * Row holder for one review; fields are filled when ButterKnife binds it in the
         * constructor.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.imgUser) ImageView imgUser;
            @BindView(R.id.tvUser) TextView tvUser;
            @BindView(R.id.tvDate) TextView tvDate;
            @BindView(R.id.starControl) StarControl starControl;
            @BindView(R.id.imgGd) ImageView imgGd;
            @BindView(R.id.imgBad) ImageView imgBad;
            @BindView(R.id.tvGd) TextView tvGd;
            @BindView(R.id.tvBad) TextView tvBad;
            @BindView(R.id.imgMore) ImageView imgMore;
            @BindView(R.id.loMore) View loMore;
            @BindView(R.id.loGd) View loGd;
            @BindView(R.id.loBad) View loBad;
            @BindView(R.id.loComment) View loComment;
            @BindView(R.id.tvExpand) TextView tvExpand;
            @BindView(R.id.tvSatisfaction) TextView tvSatisfaction;
            @BindView(R.id.loMerchantReply) View loMerchantReply;
            @BindView(R.id.tvMerchantReply) TextView tvMerchantReply;
            @BindView(R.id.tvMerchantReplyDate) TextView tvMerchantReplyDate;
            @BindView(R.id.rvProducts) RecyclerView rvProducts;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Toggles the expand state of one position and redraws that row in both adapters.
         */
        final class ExpandClickListener implements View.OnClickListener {

            ViewHolder holder;
            int position;

            public ExpandClickListener(ViewHolder holder, int position) {
                this.holder = holder;
                this.position = position;
            }

            @Override
            public void onClick(View v) {

                // Ignore invalid position & double clicking.
                if (!expandedStates.containsKey(position) || expanding) return;
                // Cleared by the item animator once the change finishes.
                expanding = true;

                // Toggles the stored state, which exists only for comments over three lines.
                boolean nextState = !expandedStates.get(position);

                expandedStates.put(position, nextState);

                // Both adapters are notified; the wrapper's position is shifted by its header
                // count, so with one header view review 2 is row 3.
                notifyItemChanged(position);
                wrapperAdapter.notifyItemChanged(wrapperAdapter.headerViews.size() + position); // Update
            }

        }

        /**
         * Lists the products attached to one review; a product with an id is shown in green and
         * opens through ProductClickListener, one without is shown in black and does nothing.
         */
        public final class ProductAdapter extends RecyclerView.Adapter {

            final MerchantReviewFragment fragment = MerchantReviewFragment.this;

            /**
             * May be null; the count then reads as 0.
             */
            List<TClickableProduct> products;
            public String reviewType;

            public ProductAdapter(String reviewType, List<TClickableProduct> products) {
                this.reviewType = reviewType;
                this.products = products;
            }

            @Override
            public int getItemCount() {
                return AppUtils.isNotEmpty(products) ? products.size() : 0;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
                ProductViewHolder holder = (ProductViewHolder) genericHolder;
                TClickableProduct product = products.get(position);
                holder.nameText.setText(product.getName());

                if (TextUtils.isEmpty(product.getProductId())) {
                    holder.nameText.setTextColor(getResources().getColor(R.color.priceBlack));
                    // The listener is cleared so a recycled row that belonged to a clickable
                    // product cannot be tapped.
                    holder.itemView.setOnClickListener(null);
                } else {
                    holder.nameText.setTextColor(getResources().getColor(R.color.priceGreen2));
                    holder.itemView.setOnClickListener(new ProductClickListener(this, product));
                }
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ProductViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.cell_product, parent, false));
            }

            /**
             * Holds the single product name view, found by id without ButterKnife.
             */
            public final class ProductViewHolder extends RecyclerView.ViewHolder {

                TextView nameText;

                public ProductViewHolder(View itemView) {
                    super(itemView);
                    nameText = (TextView) itemView.findViewById(R.id.tvProductName);
                }
            }
        }

        /**
         * Holder for the single empty row; emptyView is the whole inflated row, so hiding it hides
         * the entire row.
         */
        class EmptyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tvEmptyContent) TextView tvEmpty;

            View emptyView;

            public EmptyViewHolder(View itemView) {
                super(itemView);
                emptyView = itemView;
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Sends a like or dislike for one review and, once the server answers, adds one to that
     * review's local count and marks it voted; the position is checked against the list again
     * because the list may have changed meanwhile.
     */
    public static void voteReview(final MerchantReviewFragment fragment, final int position, String reviewId, final boolean liking) {
        // Set for the time the request is pending and cleared on both success and error.
        fragment.requestPending = true;
        TPhoneService.with(fragment).voteMerchantReview(new Response.Listener<TStatusWrapper>() {
            @Override
            public void onResponse(TStatusWrapper wrapper) {
                fragment.requestPending = false;
                // A missing status or a detached fragment stops the response here, so the local
                // counts stay as they were.
                if (wrapper == null || wrapper.getStatus() == null || fragment.getActivity() == null || fragment.getView() == null) return;
                Snackbar.make(fragment.getView(),  TUtil.nullToEmpty(wrapper.getStatus().getMessage()), Snackbar.LENGTH_SHORT).show();

                TMerchantReview review = position < fragment.reviews.size() ? fragment.reviews.get(position) : null;
                if (review != null) {
                    if (liking) {
                        // The vote is added locally, for example a worthy count of "4" becomes
                        // "5", rather than read back from the server.
                        int worthVote = NumberHelper.parseInt(review.getWorthy()) + 1;
                        review.setWorthy(worthVote + "");
                        review.setLiked(true);
                    } else {
                        int unworthVote = NumberHelper.parseInt(review.getUnworthy()) + 1;
                        review.setUnworthy(unworthVote + "");
                        review.setDisLiked(true);
                    }
                    // The row is redrawn in the inner adapter and the whole wrapper is refreshed.
                    fragment.adapter.notifyItemChanged(position);
                    fragment.wrapperAdapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                fragment.requestPending = false;
                if (fragment.getActivity() == null || fragment.getView() == null) return;
                Snackbar.make(fragment.getView(), ErrorMessageHelper.getMessage(error, fragment.getActivity()), Snackbar.LENGTH_SHORT).show();
            }
        }, TUtil.nullToEmpty(reviewId), liking ? "1" : "0");
    }

    /**
     * Adds 5 dp of space below every row, footer included, but only while attached, because the dp
     * conversion needs the activity.
     */
    RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (getActivity() != null) outRect.bottom = TUtil.dpToPx(getActivity(), 5f);
        }
    };

    /**
     * Loaded when the activity is created and used only to find the sort label.
     */
    TOptionGroup optionGroup;
    /**
     * Set on an empty first page or a response with no list; controls the empty row's visibility.
     */
    boolean noReviews;
    boolean requestPending;

}
