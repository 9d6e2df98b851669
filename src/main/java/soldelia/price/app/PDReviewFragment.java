/*
 * Shows one product's reviews as a paged list under a rating chart header, with a sort choice,
 * pull-to-refresh, voting and expandable comments. onActivityCreated wires the views and calls
 * loadIfNeeded; loadReviews then requests the current page with the chosen sort, and each success
 * appends to the reviews list that the adapter holds by reference, works out whether more pages
 * exist and advances page. refresh and sort changes reset to page 1 with reloading set, so the
 * next success clears the old rows first. Expand state lives in two maps keyed by adapter
 * position, and sendVote patches a review's counts once the server replies. Review-change events
 * from the EventBus trigger a reload, deferred through pendingReload while the fragment cannot
 * load.
 */
package soldelia.price.app;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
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

import java.util.ArrayList;
import java.util.HashMap;

import soldelia.price.dto.TListProductRating;
import soldelia.price.dto.TListProductRatingWrapper;
import soldelia.price.dto.TListProductReview;
import soldelia.price.dto.TListProductReviewWrapper;
import soldelia.price.base.dto.TOption;
import soldelia.price.base.dto.TOptionGroup;
import soldelia.price.dto.TProduct;
import soldelia.price.dto.TProductReview;
import soldelia.price.dto.TStatusWrapper;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.PagingRecyclerView;
import soldelia.price.ui.StarControl;
import soldelia.price.util.GAHelper;
import soldelia.price.util.TUtil;

import soldelia.price.event.AppEvents;
import soldelia.price.util.AppUtils;
import soldelia.price.app.AvatarTransformation;
import soldelia.price.util.ErrorMessageHelper;
import de.greenrobot.event.EventBus;
import soldelia.price.widget.FooterAdapterWrapper;
import soldelia.price.util.NumberHelper;
import soldelia.price.app.ReviewDislikeClickListener;
import soldelia.price.app.ReviewLikeClickListener;
import soldelia.price.app.SortOptionDialog;
import soldelia.price.util.SortOptionLoader;

/**
 * Product Detail Review Fragment
 */
public class PDReviewFragment extends Fragment {

    /**
     * The views below are filled by ButterKnife.bind in onCreateView and are null before it runs.
     */
    @BindView(R.id.recyclerView)
    PagingRecyclerView recyclerView;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.fab)
    FloatingActionButton mFab;
    @BindView(R.id.loChart)
    View mLoChart;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.loProductView)
    TextView tvProduct;
    @BindView(R.id.viewStub)
    ViewStub viewStub;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.loSorting)
    View mLoSorting;
    @BindView(R.id.tvSorting)
    TextView tvSorting;
    @BindView(R.id.viewStubTransparent)
    ViewStub mTransparentSub;

    int screenWidth;
    /**
     * Created once and kept across view recreation, so loaded reviews and expand state outlive a
     * destroyed view.
     */
    PDReviewAdapter reviewAdapter;
    /**
     * Adapter actually attached to the list; it adds the progress footer around reviewAdapter, and
     * its positions are offset by its header count.
     */
    FooterAdapterWrapper wrapperAdapter;
    ReviewChartHeader chartHeader;
    View footerView;

    /**
     * Set only through newInstance; while null, requests send an empty product id and every
     * ReviewChangedEvent is ignored.
     */
    TProduct product;
    TListProductRating productRating;
    TOptionGroup optionGroup;
    /**
     * 1-based page to request next; advanced after a success that leaves more pages and reset to 1
     * by refresh.
     */
    int page = 1;
    int pageSize = 30;
    /**
     * Set when the first page comes back empty or the body is null; decides whether the single
     * empty row is visible.
     */
    boolean noResults;
    /**
     * True from refresh until the next success, which then scrolls to the top and clears the old
     * list before adding the new page.
     */
    boolean reloading;
    boolean hasMore;
    final private int emptyViewType = 0;
    final private int reviewViewType = 1;
    /**
     * Blocks further expand toggles while a change animation runs; set by ExpandClickListener and
     * cleared by the item animator below.
     */
    boolean changeAnimating;
    /**
     * Option id sent as the sort parameter; it is also parsed as an int and used as an index into
     * the option list, so "2" selects the third option.
     */
    String sortId = "0";

    /**
     * Passed by reference to reviewAdapter, so items added here are what the adapter shows after a
     * notify.
     */
    ArrayList<TProductReview> reviews = new ArrayList<>();
    ArrayList<String> pendingKeys = new ArrayList<>();
    /**
     * Rating summary from the latest successful response; null until then.
     */
    ReviewChartHeader.RatingData chartData;

    String screenName = "PDReview";

    /**
     * False while a finger is down or moving on the list or the coordinator layout.
     */
    boolean touchIdle = true;
    /**
     * Last app bar vertical offset; 0 means the bar is fully expanded.
     */
    int scrollOffset;
    /**
     * Set when a review change arrives while the fragment cannot reload; loadIfNeeded consumes it.
     */
    private boolean pendingReload;

    /**
     * Returns false so the touch still reaches the view's own handling; this listener only tracks
     * whether a gesture is in progress.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchIdle = false;
                    break;
                case MotionEvent.ACTION_UP:
                    touchIdle = true;
                    // Lifting the finger re-checks whether pull-to-refresh may turn on now that no
                    // gesture is in progress.
                    updateRefreshEnabled();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchIdle = false;
                    break;

            }

            return false;
        }
    };
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {

            refresh();
        }
    };
    /**
     * Adapter position to expanded flag; an entry exists only for rows measured at more than three
     * lines, and ExpandClickListener relies on that.
     */
    HashMap<Integer, Boolean> expandedMap = new HashMap<>();
    /**
     * Adapter position to the full line count of that row's comment; cleared on refresh because
     * positions then refer to other reviews.
     */
    HashMap<Integer, Integer> lineCounts = new HashMap<>();
    /**
     * Adds 5dp below every item; skipped while the fragment has no activity.
     */
    RecyclerView.ItemDecoration spacingDecoration = new RecyclerView.ItemDecoration() {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            super.getItemOffsets(outRect, view, parent, state);
            if (getActivity() == null) return;
            outRect.bottom = TUtil.dpToPx(getActivity(), 5.0f);
        }
    };
    /**
     * Previous result of updateRefreshEnabled, fed back in so refresh stays on during a touch once
     * it was on at offset 0.
     */
    boolean refreshEnabled = true;
    /**
     * True while a vote request is outstanding; cleared by either callback in sendVote.
     */
    boolean voting;
    /**
     * Mirrors setUserVisibleHint; loadReviews does nothing while this is false.
     */
    boolean visibleToUser;
    /**
     * True after the first successful response; gates the loading stub and the chart update.
     */
    boolean loaded;

    public PDReviewFragment() {
    }

    /**
     * The product is kept in a field, not in the arguments bundle, so an instance the system
     * recreates through the empty constructor starts with product null.
     */
    public static PDReviewFragment newInstance(TProduct product) {

        PDReviewFragment f = new PDReviewFragment();
        f.product = product;
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pd_review, container, false);
        // Fills the @BindView fields from this view; onActivityCreated uses them from then on.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;

        getActivity();
        // Sort options for reviews; the label shows the option at index sortId, or empty text when
        // the group is missing, empty or the index is past its end.
        optionGroup = SortOptionLoader.getOptionGroup("product_review");
        int index = NumberHelper.toInt(sortId);
        tvSorting.setText(optionGroup != null && AppUtils.isNotEmpty(optionGroup.getOption()) && index < optionGroup.getOption().size() ? optionGroup.getOption().get(index).getOptionName() : "");

        // Tracks how far the app bar is collapsed; pull-to-refresh is allowed only at offset 0,
        // and the list receives the same offset.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                scrollOffset = verticalOffset;
                recyclerView.setAppBarOffset(verticalOffset);
                updateRefreshEnabled();
            }
        });
        tvProduct.setText(product == null ? "" : product.getName());

        // Paging stays off until a response reports more pages; on a recreated view this restores
        // the last known state.
        recyclerView.setPagingEnabled(hasMore);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(spacingDecoration);
        // changeAnimating is cleared only when the new holder (oldItem false) finishes its change
        // animation, so further toggles stay blocked for the whole animation.
        recyclerView.setItemAnimator(new DefaultItemAnimator() {

            @Override
            public void onChangeFinished(RecyclerView.ViewHolder item, boolean oldItem) {

                super.onChangeFinished(item, oldItem);

                if (!oldItem) changeAnimating = false;
            }
        });
        // Shows the footer spinner and requests the page counter already advanced by the previous
        // success.
        recyclerView.setPagingListener(new PagingListener() {

            @Override
            public void onLoadMore() {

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
        // Both views feed touchIdle, so a gesture anywhere in the coordinator layout holds back
        // enabling the refresh.
        recyclerView.setOnTouchListener(touchListener);
        mCoordinatorLayout.setOnTouchListener(touchListener);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        // The loading stub stays up until the first response, success or error, arrives.
        if (!loaded) setViewStubVisible(true);
        // Starts a request only while visible, and only if a reload is pending or nothing has been
        // loaded yet.
        loadIfNeeded();

        // Make Adapter

        if (reviewAdapter == null) {
            // Built with the fragment's own list, so later loads only need notify calls rather
            // than a new adapter.
            reviewAdapter = new PDReviewAdapter(reviews);
        }
        if (wrapperAdapter == null) {
            wrapperAdapter = new FooterAdapterWrapper(reviewAdapter);
        }

        // A new header is made for each new view; it is drawn with data only once loaded is true.
        chartHeader = new ReviewChartHeader(mLoChart, chartData);
        updateChart();

        // Footer
        if (footerView == null) {
            // The footer view is kept across view recreation; if it is still attached to an old
            // parent it is removed there first, since a view can have only one parent.
            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_footer_progress_new, recyclerView, false);
        } else if (footerView.getParent() != null) {
            // Already added to another view
            ((ViewGroup) footerView.getParent()).removeView(footerView);
        }
        setFooterVisible(hasMore);
        // The wrapper is reused across views, so the footer is added only when none is present to
        // avoid a duplicate.
        if (wrapperAdapter.getFooterCount() == 0) wrapperAdapter.addFooterView(footerView);

        recyclerView.setAdapter(wrapperAdapter);
    }

    /**
     * Called from onActivityCreated and setUserVisibleHint, so the first load happens when the
     * later of the two finds the fragment visible.
     */
    private void loadIfNeeded() {

        if (!visibleToUser) return;
        if (pendingReload || (!loaded && !AppUtils.isNotEmpty(reviews))) {
            pendingReload = false;
            loadReviews();
        }
    }

    void loadReviews() {

        // Without a created view nothing is sent; loadIfNeeded retries once onActivityCreated
        // runs.
        if (!visibleToUser || recyclerView == null) return;
        // Product id (empty when unknown), sort id, page and page size are all sent as strings.
        TPhoneService.getInstance(this).getProductReviews(
                new Response.Listener<TListProductReviewWrapper>() {

                    @Override
                    public void onResponse(TListProductReviewWrapper response) {

                        // Every success clears all loading indicators first, whether or not it
                        // carries data.
                        loaded = true;
                        setViewStubVisible(false);
                        setFooterVisible(false);
                        hideRefreshing();
                        recyclerView.setIsLoadingMore(false);

                        trackPageView();
                        // A null body is treated as no reviews at all: the empty row shows,
                        // sorting hides and paging stops.
                        if (response == null || response.getListProductReview() == null) {
                            // Show empty view
                            noResults = true;
                            recyclerView.setPagingEnabled(false);
                            mLoSorting.setVisibility(View.GONE);
                        } else {
                            TListProductReview data = response.getListProductReview();
                            // The chart summary is replaced by every non-null response, including
                            // later pages.
                            chartData = new ReviewChartHeader.RatingData(data.isShowRating(), data.getRatingAvg(), data.getRatingCount(), data.getRatingStarCount());
                            ArrayList<TProductReview> list = response.getListProductReview().getProductReview();
                            boolean hasReviews = AppUtils.isNotEmpty(list);
                            int total = NumberHelper.toInt(response.getListProductReview().getTotal());

                            // Add items
                            if (reloading) {
                                // After a refresh the old rows are dropped only here, when the new
                                // page has arrived, so they stay visible during loading.
                                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                layoutManager.scrollToPositionWithOffset(0, 0);
                                reviews.clear();
                            }
                            // An empty page after the first leaves earlier rows and noResults
                            // untouched.
                            if (hasReviews) {
                                reviews.addAll(list);
                                mLoSorting.setVisibility(View.VISIBLE);
                            } else if (page == 1) {
                                // Show empty view
                                noResults = true;
                                mLoSorting.setVisibility(View.GONE);
                            }

                            // Calculate remaining data
                            boolean pageEnded = page * pageSize >= total || (hasReviews && list.size() < pageSize);
                            // Paging ends when the requested pages cover the total or a non-empty
                            // page is short; e.g. pageSize 30 and total 75: page 2 gives 60 < 75
                            // so page becomes 3, and page 3 gives 90 >= 75, ending paging.
                            hasMore = !pageEnded;
                            recyclerView.setPagingEnabled(hasMore);
                            if (hasMore) page++;
                        }

                        reloading = false;
                        updateChart();

                        // Update UI
                        reviewAdapter.notifyDataSetChanged();
                        // The wrapper is the adapter attached to the list, so it is notified as
                        // well.
                        wrapperAdapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // On failure page and reloading keep their values, so the next load asks
                        // for the same page and a failed refresh still clears the list on its next
                        // success.
                        setViewStubVisible(false);
                        setFooterVisible(false);
                        hideRefreshing();
                        recyclerView.setIsLoadingMore(false);

                        if (getActivity() == null) return;
                        String errMsg = ErrorMessageHelper.getMessage(error, getActivity());
                        AppUtils.showMessage(getActivity(), errMsg);
                    }
                },
                product == null ? "" : TUtil.nullToEmpty(product.getProductId()),
                sortId,
                page + "",
                pageSize + ""
        );
    }

    /**
     * Resets to page 1 and marks reloading; the expand and line-count caches are cleared because
     * positions will point into the new list, while old rows stay until the response arrives.
     */
    void refresh() {

        page = 1;
        reloading = true;
        pendingKeys.clear();
        expandedMap.clear();
        lineCounts.clear();
        loadReviews();
    }

    void updateChart() {

        // Before the first load the header keeps the data it was built with.
        if (loaded) chartHeader.update(chartData);
    }

    /**
     * Enabled only at app bar offset 0, and then either with no gesture running or when it was
     * already enabled; e.g. offset 0, finger down, previously on gives on, previously off gives
     * off, and any non-zero offset gives off.
     */
    void updateRefreshEnabled() {

        boolean enabled = scrollOffset == 0 && touchIdle;
        enabled = refreshEnabled && scrollOffset == 0 ? true : enabled;
        swipeRefreshLayout.setEnabled(enabled);
        refreshEnabled = enabled;
    }

    // -------------------------------------------------------------------------

    @OnClick(R.id.fab)
    void onFabClick() {

        // Fetches the product's rating data and, on success, posts it as ReviewSubmitEvent on the
        // EventBus; the transparent stub shows as progress meanwhile.
        if (getActivity() == null) return;

        setProgressVisible(true);
        TPhoneService.getInstance(this).getProductRatings(
                new Response.Listener<TListProductRatingWrapper>() {

                    @Override
                    public void onResponse(TListProductRatingWrapper response) {

                        setProgressVisible(false);
                        if (getActivity() == null
                                || response == null
                                || response.getStatus() == null) return;

                        // A reply whose status is not a success is dropped without a message.
                        if (response.getStatus().isSuccess()) {
                            productRating = response.getListProduct();
                            EventBus.getDefault().post(new ReviewSubmitEvent(productRating));
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        setProgressVisible(false);
                        if (getActivity() == null) return;

                        String errMsg = ErrorMessageHelper.getMessage(error, getActivity());
                        AppUtils.showMessage(getActivity(), errMsg);
                    }
                },
                product == null ? "" : TUtil.nullToEmpty(product.getProductId()),
                false
        );
    }

    @OnClick(R.id.loSorting)
    void onSortClick() {

        // The dialog opens with the current sortId parsed as the selected index.
        SortOptionDialog dialog = SortOptionDialog.newInstance("product_review", new SortOptionDialog.OnOptionSelectedListener() {

            @Override
            public void onOptionSelected(int position, TOption option) {

                if (getActivity() == null) return;

                // Choosing an option stores its id and reloads from page 1 with the new sort.
                sortId = option.getOptionId();
                tvSorting.setText(TUtil.nullToEmpty(option.getOptionName()));
                refresh();
            }
        }, NumberHelper.toInt(sortId));
        dialog.show(getChildFragmentManager(), "SortOptionDialog");
    }

    void hideRefreshing() {

        // Callbacks can arrive when the view is not bound, so the refresh layout may be null here.
        if (swipeRefreshLayout == null) return;
        swipeRefreshLayout.setRefreshing(false);
    }

    void setViewStubVisible(boolean visible) {

        if (viewStub == null) return;
        viewStub.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setProgressVisible(boolean visible) {

        mTransparentSub.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setFooterVisible(boolean visible) {

        if (footerView == null) return;
        footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // -------------------------------------------------------------------------
    // Analytics

    static void trackPageView() {

        // Called from every successful load, so each further page and each refresh counts as
        // another screen view.
        GAHelper.sendScreenView(App.getAppContext(), GAHelper.productComments);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible can trigger the first load or a reload deferred by onEvent.
        visibleToUser = isVisibleToUser;
        loadIfNeeded();
    }

    // -------------------------------------------------------------------------
    // EventBus

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Guarded so the same instance is not registered twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Registration spans onCreate to onDestroy, so events still arrive while the view is
        // destroyed but the fragment lives.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Ignores changes for other products; without an activity or while hidden the reload is
     * deferred via pendingReload until visible again.
     */
    public void onEvent(AppEvents.ReviewChangedEvent event) {

        // Null ids compare as empty strings, so an event with a null id matches a product whose id
        // is null.
        if (product == null
                || !TUtil.nullToEmpty(event.productId).equals(TUtil.nullToEmpty(product.getProductId()))) return;

        // With an activity but hidden, refresh resets state yet loadReviews returns early, so
        // pendingReload below makes the load happen on becoming visible.
        if (getActivity() != null) {
            refresh();
        }
        if (getActivity() == null || !visibleToUser) {
            pendingReload = true;
        }
    }

    // -------------------------------------------------------------------------
    // RecyclerView Adapter

    public final class PDReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<TProductReview> reviews = new ArrayList<>();

        public PDReviewAdapter(ArrayList<TProductReview> reviews) {

            super();

            // Keeps the caller's list itself rather than a copy of it.
            this.reviews = reviews;
        }

        /** The review list this adapter belongs to. */
        public PDReviewFragment getFragment() {
            return PDReviewFragment.this;
        }

        @Override
        public int getItemCount() {

            // With no reviews there is still one row, the empty view, whose visibility follows
            // noResults.
            return reviews.size() > 0 ? reviews.size() : 1;
        }

        @Override
        public int getItemViewType(int position) {

            // The type depends only on whether the list is empty, never on the position.
            return reviews.size() > 0 ? reviewViewType : emptyViewType;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            if (getActivity() == null) return;

            if (holder instanceof ViewHolder) {

                // Initialize ViewHolder
                final ViewHolder cell = (ViewHolder) holder;
                // A position past the list end gives null and the row is left as it was.
                TProductReview review = getReview(position);
                if (review == null) return;
                if (TextUtils.isEmpty(review.getAvatar())) {
                    // Loading a null path makes Picasso cancel any earlier request on this
                    // recycled view instead of leaving the previous avatar.
                    Picasso.with(getActivity()).load((String) null).into(cell.imgUser, null);
                } else {
                    Picasso.with(getActivity()).load(review.getAvatar())
                            .transform(new AvatarTransformation())
                            .into(cell.imgUser, null);
                }
                cell.tvDate.setText(TUtil.nullToEmpty(review.getCreationDate()));
                cell.tvUser.setText(TUtil.nullToEmpty(review.getMemberName()));
                cell.tvGd.setText(TUtil.nullToEmpty(review.getWorthy()));
                cell.tvBad.setText(TUtil.nullToEmpty(review.getUnworthy()));
                cell.starControl.setSize(new StarControl.Size(12, 12));
                cell.starControl.setEnabled(false);
                // The rating is halved for the star control, e.g. a rating of "7" shows 3.5 stars.
                cell.starControl.setVisible(NumberHelper.toFloat(TUtil.nullToEmpty(review.getRatingAvg())) / 2.0f);
                cell.loComment.setVisibility(TextUtils.isEmpty(review.getMergeComment()) ? View.GONE : View.VISIBLE);
                cell.imgGd.setBackgroundResource(review.isLiked()
                        ? R.drawable.liked : R.drawable.like);
                cell.imgBad.setBackgroundResource(review.isDisLiked()
                        ? R.drawable.disliked : R.drawable.dislike);
                // Expand
                cell.tvExpand.setText(TUtil.nullToEmpty(review.getMergeComment()));
                cell.loGd.setOnClickListener(new ReviewLikeClickListener(PDReviewAdapter.this, position, review));
                cell.loBad.setOnClickListener(new ReviewDislikeClickListener(PDReviewAdapter.this, position, review));

                // Each position is measured once: the text is first shown unlimited, and after
                // layout its line count is stored and rows over three lines get a collapsed entry.
                if (!lineCounts.containsKey(position)) {
                    // Measure the full text once before deciding whether it can be collapsed
                    cell.tvExpand.setMaxLines(Integer.MAX_VALUE);
                    cell.tvExpand.post(new Runnable() {

                        @Override
                        public void run() {

                            int lineCount = cell.tvExpand.getLineCount();
                            new StringBuilder().append(position).append(" lineCount ").append(lineCount);
                            lineCounts.put(position, lineCount);
                            // Rows of three lines or fewer get no entry, so tapping them never
                            // toggles.
                            if (lineCount > 3) expandedMap.put(position, false);
                            bindExpandState(cell, position);
                        }
                    });
                } else {
                    bindExpandState(cell, position);
                }

            } else if (holder instanceof EmptyViewHolder) {

                // Initialize ViewHolder
                EmptyViewHolder cell = (EmptyViewHolder) holder;
                cell.root.setBackgroundColor(0xFFffffff);
                // Hidden until a load reports no results, so the placeholder does not show while
                // the first page loads.
                cell.root.setVisibility(noResults ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Any other type, here only emptyViewType, gets the empty layout.
            if (viewType == reviewViewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cell_pd_review, parent, false);
                ViewHolder holder = new ViewHolder(view);
                return holder;
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.empty_view_pd_review, parent, false);
                EmptyViewHolder holder = new EmptyViewHolder(view);
                return holder;
            }
        }

        private TProductReview getReview(int position) {

            return position < reviews.size() ? reviews.get(position) : null;
        }

        /**
         * Rows over three lines show the more/less arrow and toggle on tap; others get no
         * listeners and at most three lines. E.g. lineCount 5 and expanded false shows the more
         * arrow with 3 lines; after a tap it shows the less arrow with no line limit.
         */
        final void bindExpandState(ViewHolder cell, int position) {

            boolean needExpand = lineCounts.containsKey(position) && lineCounts.get(position) > 3;
            boolean expand = expandedMap.containsKey(position) && expandedMap.get(position);
            cell.loMore.setVisibility(needExpand ? View.VISIBLE : View.GONE);
            cell.loMore.setOnClickListener(needExpand ? new ExpandClickListener(cell, position) : null);
            cell.imgMore.setBackgroundResource(expand ? R.drawable.android_general_lessarrow : R.drawable.android_general_morearrow);
            cell.tvExpand.setMaxLines(needExpand && expand ? Integer.MAX_VALUE : 3);
            cell.tvExpand.setEnabled(needExpand);
            cell.tvExpand.setOnClickListener(needExpand ? new ExpandClickListener(cell, position) : null);
        }

        // -------------------------------------------------------------
        // Inner class: ViewHolder

        class EmptyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tvEmptyContent)
            TextView tvEmpty;
            /**
             * The whole item view, kept so the row can be shown or hidden as a unit.
             */
            View root;

            public EmptyViewHolder(View itemView) {

                super(itemView);
                root = itemView;
                ButterKnife.bind(this, itemView);
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.imgUser)
            ImageView imgUser;
            @BindView(R.id.tvUser)
            TextView tvUser;
            @BindView(R.id.tvDate)
            TextView tvDate;
            @BindView(R.id.starControl)
            StarControl starControl;
            @BindView(R.id.imgGd)
            ImageView imgGd;
            @BindView(R.id.imgBad)
            ImageView imgBad;
            @BindView(R.id.tvGd)
            TextView tvGd;
            @BindView(R.id.tvBad)
            TextView tvBad;
            @BindView(R.id.imgMore)
            ImageView imgMore;
            @BindView(R.id.loMore)
            View loMore;
            @BindView(R.id.loGd)
            View loGd;
            @BindView(R.id.loBad)
            View loBad;
            @BindView(R.id.loComment)
            View loComment;
            @BindView(R.id.tvExpand)
            TextView tvExpand;

            public ViewHolder(View itemView) {

                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        final class ExpandClickListener implements View.OnClickListener {

            ViewHolder holder;
            int position;

            public ExpandClickListener(ViewHolder holder, int position) {

                this.holder = holder;
                this.position = position;
            }

            @Override
            public void onClick(View v) {

                // Ignores rows without an entry (three lines or fewer) and taps while a change
                // animation is still running.
                if (!expandedMap.containsKey(position) || changeAnimating) return;

                changeAnimating = true;
                boolean expand = !expandedMap.get(position);
                expandedMap.put(position, expand);
                // Both adapters are notified; the wrapper position adds its header count so the
                // matching row rebinds.
                notifyItemChanged(position);
                wrapperAdapter.notifyItemChanged(wrapperAdapter.getHeaderCount() + position);
            }
        }
    }

    // -------------------------------------------------------------------------
    // Vote Request

    public static void sendVote(final PDReviewFragment fragment, final int position, String productId, final boolean like) {

        // Sends a like ("1") or dislike ("0"); the local count rises by one only after the server
        // replies, e.g. worthy "4" becomes "5".
        fragment.voting = true;
        TPhoneService s = TPhoneService.getInstance(fragment);
        s.voteReview(new Response.Listener<TStatusWrapper>() {

            @Override
            public void onResponse(TStatusWrapper response) {

                // voting is cleared before any early return, so every reply ends the outstanding
                // state.
                fragment.voting = false;

                if (response == null
                        || response.getStatus() == null
                        || fragment.getActivity() == null) return;
                // The returned status message is shown as is, and the counts below change after
                // any reply that carries a status.
                Snackbar.make(fragment.mFab, TUtil.nullToEmpty(response.getStatus().getMessage()), Snackbar.LENGTH_SHORT).show();

                // The review is looked up by position at reply time; a position past the end of
                // the list stops here.
                TProductReview review = position < fragment.reviews.size() ? fragment.reviews.get(position) : null;
                if (review == null) return;

                if (like) {
                    review.setWorthy((NumberHelper.toInt(review.getWorthy()) + 1) + "");
                    review.setLiked(true);
                } else {
                    review.setUnworthy((NumberHelper.toInt(review.getUnworthy()) + 1) + "");
                    review.setDisLiked(true);
                }

                // The inner adapter rebinds the changed row and the attached wrapper is refreshed
                // as a whole.
                fragment.reviewAdapter.notifyItemChanged(position);
                fragment.wrapperAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                fragment.voting = false;

                // Without an activity the error is dropped after voting has been cleared.
                if (fragment.getActivity() == null) return;
                String errMsg = ErrorMessageHelper.getMessage(error, fragment.getActivity());
                Snackbar.make(fragment.mFab, errMsg, Snackbar.LENGTH_SHORT).show();
            }
        }, TUtil.nullToEmpty(productId), like ? "1" : "0");
    }
}
