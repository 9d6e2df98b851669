/*
 * Shows the logged-in member's trade ratings in a pull-to-refresh list that loads more pages as it
 * scrolls. Each page is fetched through the "list_my_trade_rate" API action, pageSize items at a
 * time, for userType "to_me" or "from_me". The fragment and MyTradeRateAdapter share one ratings
 * list: loadRatings appends to it, refresh clears it, and the adapter only reads it. A
 * FooterAdapterWrapper adds a progress footer below the rows. EventBus events from the parent
 * fragment drive the rest: AppBarLayoutChange slides the filter bar in and out, and RefreshEvent
 * reloads the list from page 1.
 */
package soldelia.price.app.trade;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import soldelia.price.app.trade.RateFilterChoiceListener;
import soldelia.price.app.trade.ChoiceDialogFragment;
import soldelia.price.app.trade.ItemClickListener;
import soldelia.price.util.LoginManager;
import soldelia.price.util.MathUtils;
import soldelia.price.util.AppUtils;
import soldelia.price.app.trade.CircleTransform;
import soldelia.price.util.AppStrings;
import soldelia.price.app.trade.MessageDialog;
import soldelia.price.widget.FooterAdapterWrapper;
import soldelia.price.app.PagingListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Map;

import soldelia.price.app.R;
import soldelia.price.dto.AppBarLayoutChange;
import soldelia.price.dto.MyTradeRating;
import soldelia.price.dto.MyTradeRatingListWrapper;
import soldelia.price.dto.TMember;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.PagingRecyclerView;

import soldelia.price.app.BaseActivity;
import soldelia.price.util.AppHelper;
import soldelia.price.app.ErrorHandler;
import android.graphics.drawable.Drawable;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import androidx.core.content.ContextCompat;

import de.greenrobot.event.EventBus;

public class MyTradeRateFragment extends Fragment {

    /**
     * These fields and mTvFilter are assigned by MyTradeRateFragment_ViewBinding during
     * ButterKnife.bind in onCreateView, so they are null before then.
     */
    @BindView(R.id.recyclerView) PagingRecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tvFilter) TextView mTvFilter;
    @BindView(R.id.loFilter) View mLoFilter;
    @BindView(R.id.progressStub) ViewStub mProgressStub;

    /**
     * Footer view shown while a further page loads. It is inflated once and reused when the
     * fragment's view is rebuilt.
     */
    private View progressOverlay;
    private DisplayMetrics displayMetrics;
    /**
     * This same instance is handed to MyTradeRateAdapter, so any addAll or clear here changes what
     * the adapter shows. It outlives the view, which is why onActivityCreated can skip the first
     * load.
     */
    private ArrayList<MyTradeRating> ratings = new ArrayList<>();
    private MyTradeRateAdapter adapter;
    /**
     * Sent as the user_type request parameter. It is "to_me" by default, and the filter dialog
     * offers "to_me" and "from_me".
     */
    String userType = "to_me";
    String filterTitle = "";
    private FooterAdapterWrapper wrapperAdapter;

    /**
     * Next page to request, starting at 1. It only advances after a response shows that more items
     * remain.
     */
    private int pageNo = 1;
    private int pageSize = 5;
    private int screenHeight = 0;
    private int screenWidth = 0;
    /**
     * Set only when page 1 comes back with no items; the empty row is visible only while this is
     * true.
     */
    private boolean isEmptyResult = false;
    /**
     * Remembers whether paging is on, so overlay visibility and pagingEnabled can be restored when
     * the view is rebuilt.
     */
    private boolean hasMore = false;
    /**
     * Natural height of the filter bar, used as extra top space for the first row so the bar does
     * not cover it.
     */
    private int filterHeight = 0;

    /**
     * isFilterHidden tracks whether the bar is slid up. isAppBarCollapsed is set when the parent's
     * app bar reaches full collapse, and scrolling only hides the bar after that.
     */
    private boolean isFilterHidden = false;
    private boolean isAppBarCollapsed = false;

    /**
     * Opens MyTradeMainFragment when the tapped rating's member id equals the logged-in member's
     * id, and otherwise opens TradeSellerMainFragment for that member. Nothing happens for the
     * empty row or when the fragment is detached.
     */
    private ItemClickListener onItemClickListener = new ItemClickListener() {
        @Override
        public boolean onItemClick(View view, int position) {
            if(adapter.getRating(position) != null) {
                MyTradeRating rating = adapter.getRating(position);
                String memberId = rating.getMemberId();
                if (MyTradeRateFragment.this.getActivity() != null && memberId != null) {
                    // Opens own trade page when the rating belongs to the logged-in member
                    TMember member = LoginManager.getInstance(MyTradeRateFragment.this.getActivity()).currentMember;
                    boolean isSelf = false;
                    if (member != null) {
                        String ownId = member.getMemberId();
                        // A null own id is compared as "", so it never matches the non-null
                        // memberId.
                        isSelf = (ownId == null ? "" : ownId).equals(memberId);
                    }
                    ((BaseActivity) MyTradeRateFragment.this.getActivity()).switchFragment(MyTradeRateFragment.this,
                            isSelf ? new MyTradeMainFragment() : TradeSellerMainFragment.newInstance(memberId), true);
                }
            }
            // Returns false on every path.
            return false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_trade_selling_product, container, false);
        // Runs MyTradeRateFragment_ViewBinding, which fills the @BindView fields and wires the
        // filter click.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        if (displayMetrics != null) {
            // startOffset comes from AppStrings.dpToPx(40f). endOffset adds density*64 on top of
            // it, so at density 2.0 that is startOffset + 128 pixels. The same pair is given to
            // the list for its own progress position.
            int startOffset = AppStrings.dpToPx(getActivity(), 40f);
            int endOffset = (int) (displayMetrics.density * 64f) + startOffset;
            mSwipeRefreshLayout.setProgressViewOffset(false, startOffset, endOffset);
            mRecyclerView.progressStartOffset = startOffset;
            mRecyclerView.progressEndOffset = endOffset;
        }
        // measure(0, 0) passes UNSPECIFIED specs, so the bar reports its natural height before any
        // layout pass has run.
        mLoFilter.measure(0, 0);
        filterHeight = mLoFilter.getMeasuredHeight();
        // False on first creation. On a rebuilt view it restores the last paging state.
        mRecyclerView.pagingEnabled = hasMore;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        int space = (int) getResources().getDimension(R.dimen.tradeGridPadding);
        mRecyclerView.addItemDecoration(new ItemSpacingDecoration(space));
        // Scrolling to the end shows the footer overlay and requests pageNo, which the last
        // response has already advanced.
        mRecyclerView.setPagingListener(new PagingListener() {
            @Override
            public void onLoadMore() {
                setOverlayVisible(true);
                loadRatings();
            }
        });
        // Handle scroll depend on AppBar state
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                System.out.println("canScrollVertically(1)");
                // Only downward scrolls count. The bar slides up by its own height once, and only
                // after the app bar is fully collapsed.
                if(dy > 0) {
                    if(!isFilterHidden && isAppBarCollapsed) {
                        mLoFilter.animate().translationY(-(mLoFilter.getHeight())).start();
                        isFilterHidden = true;
                    }
                }

            }

        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Handle data
        if (AppUtils.hasItems(ratings)) {
            mLoFilter.setY(isFilterHidden ? -AppStrings.dpToPx(getActivity(), 40f) : 0);
        } else {
            filterTitle = getString(R.string.pr_my_trade_rate_filter_to);
            setProgressVisible(true);
            loadRatings();
        }
        setFilterText(filterTitle);
        // Both adapters are created once and survive view rebuilds, so they keep pointing at the
        // shared ratings list.
        if (null == adapter) {
            adapter = new MyTradeRateAdapter(ratings, onItemClickListener);
        }
        if (null == wrapperAdapter) {
            wrapperAdapter = new FooterAdapterWrapper(adapter);
        }
        if (null == progressOverlay) {
            LayoutInflater overlayInflater = LayoutInflater.from(getActivity());
            progressOverlay = overlayInflater.inflate(R.layout.progress_overlay_top, null);
            progressOverlay.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));
        } else {
            // A View can have only one parent, so the overlay is detached from the previous view
            // hierarchy before the list uses it again.
            if (progressOverlay.getParent() != null) {
                ((ViewGroup) progressOverlay.getParent()).removeView(progressOverlay);
            }
        }
        setOverlayVisible(hasMore);
        // The wrapper is reused, so the footer is added only the first time.
        if (wrapperAdapter.getFooterCount() == 0){
            wrapperAdapter.addFooter(progressOverlay);
        }
        mRecyclerView.setAdapter(wrapperAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so that a second onCreate on the same instance does not register it twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. After this, neither onEvent handler is called.
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEvent(AppBarLayoutChange appBarLayoutChange) {
        // Requires the parent fragment to be a MyTradeMainFragment; any other parent fails the
        // cast.
        MyTradeMainFragment parent = (MyTradeMainFragment) getParentFragment();
        int appBarHeight = parent.mAppBar.getHeight();
        mRecyclerView.setScrollState(appBarLayoutChange.verticalOffset);
        // verticalOffset is 0 when the app bar is fully open and -appBarHeight when fully
        // collapsed. Only the exact collapsed value sets the flag.
        if(appBarLayoutChange.verticalOffset == -appBarHeight) {
            isAppBarCollapsed = true;
        }
        // If filter is currently hidden, and appBar is opening
        if(isFilterHidden) {
            // The threshold is half the bar height, rounded. For example, with appBarHeight 300
            // the threshold is -150: an offset of -100 slides the filter back and clears both
            // flags, while -200 keeps it hidden.
            if(appBarLayoutChange.verticalOffset >= -(Math.round(appBarHeight / 2.0f))) {
                mLoFilter.animate().translationY(0).start();
                isFilterHidden = false;
                isAppBarCollapsed = false;
            }
        }
    }

    @OnClick(R.id.loFilter)
    public void onFilterClick() {
        if(null == getActivity()) return;
        // titles and values are index-aligned, so the first title pairs with "to_me" and the
        // second with "from_me". Both arrays go to RateFilterChoiceListener along with this
        // fragment.
        String[] titles = {getString(R.string.pr_my_trade_rate_filter_to), getString(R.string.pr_my_trade_rate_filter_from)};
        final String[] values = {"to_me", "from_me"};
        ChoiceDialogFragment dialog = ChoiceDialogFragment.newInstance(titles, new RateFilterChoiceListener(this, titles, values), 0);
        dialog.show(getActivity().getSupportFragmentManager(), ChoiceDialogFragment.class.getName());
    }

    public void loadRatings() {
        // Without a logged-in member, no request is made.
        if(!LoginManager.getInstance(getActivity()).isLoggedIn()) return;
        TPhoneService service = TPhoneService.createSafely(this);
        Response.Listener responseListener = new Response.Listener() {
            @Override
            public void onResponse(Object responseObject) {
                MyTradeRatingListWrapper response = (MyTradeRatingListWrapper) responseObject;
                // Each response first clears all loading indicators and resets loadingMore, so the
                // list can ask for another page later.
                setProgressVisible(false);
                setOverlayVisible(false);
                mSwipeRefreshLayout.setRefreshing(false);
                mRecyclerView.loadingMore = false;
                // A null body or a null rating list leaves the data, the count and the paging
                // state unchanged.
                if((response != null) && (response.getMyTradeRatingList() != null)) {
                    ArrayList<MyTradeRating> list = response.getMyTradeRatingList().getRatings();
                    // Handle empty
                    if(AppUtils.hasItems(list)) {
                        ratings.addAll(list);
                    }else {
                        // An empty page after page 1 does not mark the result empty, so rows
                        // already shown stay visible.
                        if (pageNo == 1) {
                            isEmptyResult = true;
                        }
                    }
                    // Update
                    if(getActivity() != null) {
                        adapter.notifyDataSetChanged();
                        wrapperAdapter.notifyDataSetChanged();
                    }
                    // Update count
                    int total = MathUtils.toInt((response.getMyTradeRatingList().getTotal()));
                    // Posts the server's total, together with the constant 4, as a
                    // MyTradeMainFragment.CountEvent.
                    EventBus.getDefault().post(new MyTradeMainFragment.CountEvent(4, total));
                    // Check paging loading
                    if (total > (pageNo * pageSize) && (null == list || list.size() >= pageSize)) {
                        pageNo += 1;
                        hasMore = true;
                        mRecyclerView.pagingEnabled = true;

                    } else {
                        hasMore = false;
                        mRecyclerView.pagingEnabled = false;
                    }
                }
            }
        };
        // Clears the same indicators as a success, then lets the base ErrorHandler try first. A
        // dialog is shown only when the base handler declines and the fragment is still attached.
        ErrorHandler errorHandler = new ErrorHandler(getActivity()){
            @Override
            public boolean handleErrorResponse(VolleyError error) {
                setProgressVisible(false);
                setOverlayVisible(false);
                mSwipeRefreshLayout.setRefreshing(false);
                mRecyclerView.loadingMore = false;
                boolean handleError = super.handleErrorResponse(error);
                if(getActivity() == null) return handleError;
                if(!handleError){
                    String errorMsg = null;
                    String displayMsg = AppHelper.getErrorMessage(error, getActivity());
                    // An empty error text falls back to the "no data" message.
                    if(AppUtils.hasText(displayMsg)) {
                        // Load Error
                        errorMsg = AppHelper.getErrorMessage(error, getActivity());

                    }else {
                        // No data
                        errorMsg = getString(R.string.pr_alert_message_nodata);
                    }
                    MessageDialog alertMessage = MessageDialog.with(getActivity());
                    alertMessage.message = errorMsg;
                    alertMessage.show();
                }
                return handleError;
            }
        };
        // API
        Map<String, String> params = TPhoneService.getBaseParams();
        params.put("class", "trade");
        params.put("action", "list_my_trade_rate");
        params.put("user_type", userType);
        params.put("page_no", pageNo + "");
        params.put("page_size", pageSize + "");
        TPhoneService.ApiRequest request = service.new ApiRequest<>(service.apiUrl, MyTradeRatingListWrapper.class, params,
                responseListener, errorHandler);
        // The request is queued asynchronously, and its callbacks run later, on the main thread
        // under Volley's default delivery.
        TPhoneService.getRequestQueue().add(request);
    }

    /**
     * Restarts from page 1. The shared list is cleared in place, and the adapters are told at once.
     */
    public void refresh(){
        pageNo = 1;
        ratings.clear();
        // refresh can run from a RefreshEvent before onActivityCreated has created the adapters,
        // hence the null checks.
        if (adapter != null && wrapperAdapter != null) {
            adapter.notifyDataSetChanged();
            wrapperAdapter.notifyDataSetChanged();
        }
        // Cleared so the empty row stays hidden until page 1 answers again.
        isEmptyResult = false;
        loadRatings();
    }

    public void setFilterText(String text){
        // Shows the filter label, " - ", then the chosen filter title.
        mTvFilter.setText(getString(R.string.pr_trade2_im_filter) + " - " + text);
    }

    public void setOverlayVisible(boolean isVisible) {
        // progressOverlay is created in onActivityCreated, so this must not be called before it.
        progressOverlay.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setProgressVisible(boolean isVisible) {
        // Making a ViewStub VISIBLE inflates its layout the first time.
        mProgressStub.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Event
     */
    @SuppressWarnings("unused")
    public void onEvent(RefreshEvent refreshEvent) {
        // Any posted RefreshEvent restarts the list from page 1 with the current filter.
        refresh();
    }

    /**
     * Carries no data; posting an instance is enough to trigger a refresh.
     */
    public static class RefreshEvent {
    }

    /**
     * Adapter
     */

    protected class MyTradeRateAdapter extends RecyclerView.Adapter {

        /**
         * The constructor replaces this initial list with the fragment's shared one.
         */
        private ArrayList<MyTradeRating> ratings = new ArrayList<>();
        ItemClickListener onItemClickListener;

        public MyTradeRateAdapter(ArrayList<MyTradeRating> ratings, ItemClickListener onItemClickListener) {
            this.ratings = ratings;
            this.onItemClickListener = onItemClickListener;
        }

        public MyTradeRating getRating(int position) {
            // Positions past the end return null. For example, the single empty row at position 0
            // of an empty list yields null.
            return position < ratings.size()? ratings.get(position) : null;
        }

        @Override
        public int getItemCount() {
            // Never 0. An empty list gives one row, so the empty view can be shown.
            return ratings.size() > 0 ? ratings.size() : 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position has the same type: 1 when ratings exist, 2 for the lone empty row.
            return (ratings.size() > 0 ? 1 : 2);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any type other than 1 gets the empty layout.
            if(1 == viewType) {
                View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_trade_seller_rate, parent, false);
                return new ViewHolder(rootView);

            }else {
                View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_trade_my_rate, parent, false);
                return new EmptyViewHolder(rootView);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holderBase, final int position) {
            if(holderBase instanceof ViewHolder) {
                if (getRating(position) == null) return;
                MyTradeRating rating  = getRating(position);
                ViewHolder holder = (ViewHolder) holderBase;
                // User info
                String userUrl = rating.getMemberAvatar();
                // Glide is tied to the activity. The avatar loads with a CircleTransform, and a
                // null URL is passed as "".
                RequestBuilder<Drawable> requestBuilder = Glide.with(getActivity()).asDrawable();
                // The avatar URL is set directly as the request model
                requestBuilder = requestBuilder.load(userUrl != null ? userUrl : "");
                requestBuilder.apply(new RequestOptions().transform(new CircleTransform())).into(holder.imgUser);
                String userName = rating.getMemberUserName();
                SpannableString userNameSpan = new SpannableString(userName != null ? userName : "");
                // The name is drawn in black and the role suffix in lineGray. isSeller picks the
                // seller or buyer label.
                userNameSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, userNameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                String type = rating.isSeller() ? " (" + getString(R.string.pr_trade2_seller) + ")" :
                        " (" + getString(R.string.pr_trade2_buyer) + ")";
                SpannableString typeSpan = new SpannableString(type);
                typeSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.lineGray)), 0, typeSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvUserName.setText(TextUtils.concat(userNameSpan, typeSpan));
                // Rate
                String rate = rating.getRate() != null? rating.getRate() : "";
                // Rate "1" maps to positive and "-1" to negative. Anything else, including null
                // and "", maps to neutral. The same mapping chooses the icon below.
                String rateText = "1".equalsIgnoreCase(rate) ? getString(R.string.pr_trade2_member_rate_positive) :
                        ("-1".equalsIgnoreCase(rate) ? getString(R.string.pr_trade2_member_rate_negative) : getString(R.string.pr_trade2_member_rate_neutral));
                int rateImg = "1".equalsIgnoreCase(rate) ? R.drawable.trade_rate_good :
                        ("-1".equalsIgnoreCase(rate) ? R.drawable.trade_rate_bad : R.drawable.trade_rate_neutral);
                holder.tvRate.setText(rateText);
                holder.imgRate.setBackgroundResource(rateImg);
                // Date
                holder.tvDate.setText(rating.getRateDate() != null? rating.getRateDate() : "");
                // Comment
                holder.tvComment.setText(rating.getComment() != null? rating.getComment() : "");
                // A new listener is set on each bind, and it reports the position from that bind.
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onItemClickListener != null) {
                            onItemClickListener.onItemClick(holder.rootView, position);
                        }
                    }
                });

            }else if(holderBase instanceof EmptyViewHolder) {
                EmptyViewHolder holder = (EmptyViewHolder) holderBase;
                // The empty row is gone unless page 1 came back empty. Its height is half the
                // screen, so 1920 pixels gives 960.
                holder.rootView.setVisibility(isEmptyResult ? View.VISIBLE : View.GONE);
                holder.rootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        Math.round(screenHeight / 2.0f)));
                holder.tvEmpty.setText(getString(R.string.pr_trade2_member_no_rating));
            }
        }

        /**
         * Holds the six cell views bound by ButterKnife, plus the item view that takes the row
         * click.
         */
        protected class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.imgUser) ImageView imgUser;
            @BindView(R.id.tvUserName) TextView tvUserName;
            @BindView(R.id.imgRate) ImageView imgRate;
            @BindView(R.id.tvRate) TextView tvRate;
            @BindView(R.id.tvDate) TextView tvDate;
            @BindView(R.id.tvComment) TextView tvComment;
            View rootView;

            public ViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                ButterKnife.bind(this, itemView);
            }

        }

        /**
         * Holds the empty-message text and the item view, whose visibility and height are set on
         * bind.
         */
        protected class EmptyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tvEmpty) TextView tvEmpty;
            View rootView;

            public EmptyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                rootView = itemView;
            }
        }

    }

    /**
     * Adds spacing below every row and extra top space above the first row. Counts come from the
     * wrapper, so the footer is included.
     */
    class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public ItemSpacingDecoration(int spacing){

            this.spacing= spacing;
        }

        @Override
        public void getItemOffsets (Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
            // When detached from the activity, no offsets are set.
            if(getActivity() == null) return;
            int itemPosition = parent.getChildAdapterPosition(view);
            // Positions beyond the wrapper's count get no offsets.
            if(itemPosition > wrapperAdapter.getItemCount()) return;
            // The first item leaves room for the filter bar overlaying the list
            outRect.top = itemPosition == 0 ? filterHeight + spacing : 0;
            // For example, with filterHeight 120 and spacing 16, row 0 gets top 136, later rows
            // get top 0, and every row gets bottom 16.
            outRect.bottom = spacing;

        }
    }


}
