/*
 * Shows the ratings a member has received, fetched from the trade service one page at a time, with
 * swipe-to-refresh and a progress footer while more pages remain. onActivityCreated wires the
 * recycler view, spacing, paging listener and adapters, and starts the first load only when no
 * ratings are held yet. Each response appends to the ratings list that the adapter holds by
 * reference, then advances pageNo and turns paging on or off. An empty list shows one placeholder
 * row, visible only after page 1 came back empty. App bar offsets arriving over EventBus are
 * passed to the recycler view between onStart and onStop.
 */
package soldelia.price.app.trade;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import soldelia.price.app.BaseActivity;
import soldelia.price.util.ErrorUtils;
import soldelia.price.app.trade.ItemClickListener;
import soldelia.price.app.ErrorHandler;
import soldelia.price.util.CommonUtil;
import soldelia.price.util.MemberManager;
import soldelia.price.util.NumberUtil;
import soldelia.price.widget.FooterAdapterWrapper;
import soldelia.price.app.trade.MessageDialog;
import soldelia.price.app.PagingListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Map;

import soldelia.price.app.R;
import soldelia.price.dto.AppBarLayoutChange;
import soldelia.price.dto.TListMemberRRateWrapper;
import soldelia.price.dto.TMember;
import soldelia.price.dto.TRating;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.PagingRecyclerView;

import android.graphics.drawable.Drawable;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import androidx.core.content.ContextCompat;

import de.greenrobot.event.EventBus;

public class TradeSellerRateListFragment extends Fragment
{
    /**
     * Id of the member whose received ratings are listed, sent as member_id; it is replaced by the
     * parent TradeSellerMainFragment's id when that is the parent.
     */
    public String memberId;
    @BindView(R.id.pagingRecyclerView)
    public PagingRecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Read in onActivityCreated: the width sizes the progress footer and half the height sizes the
     * placeholder row.
     */
    public int screenWidth, screenHeight;
    /**
     * Both adapters outlive the view, so a recreated view reuses them along with the loaded
     * ratings and the footer.
     */
    public TradeSellerRateListAdapter ratingAdapter;
    public FooterAdapterWrapper wrappedAdapter;

    /**
     * The same instance is handed to the adapter, so rows appear by appending here and notifying;
     * refresh clears it in place, and replacing it would leave the adapter showing the old list.
     */
    public ArrayList<TRating> ratings = new ArrayList<>();
    public View progressView;
    /**
     * Set only when page 1 returns no ratings; keeps the placeholder hidden during the first load
     * and is reset on refresh.
     */
    public boolean emptyResult = false;

    /**
     * pageNo is the 1-based page the next request asks for and grows only after a response shows
     * more remain; pageSize is sent as page_size and used in that check.
     */
    public int pageNo   = 1,
               pageSize = 15;

    /**
     * View type codes returned by the adapter; the decoration spaces only typeRating rows.
     */
    public int typeRating = 1,
            typeEmpty  = 2;


    /**
     * Mirrors mRecyclerView.pagingEnabled so a recreated view restores paging and the footer
     * spinner.
     */
    public boolean hasMorePages = false;
    public ItemClickListener itemClickListener = new ItemClickListener()
    {
        @Override
        public boolean onItemLongClick(View itemView, int position)
        {
            // getRating returns null for the placeholder position, so tapping it does nothing.
            if (ratingAdapter.getRating(position) != null)
            {
                TRating rating  = ratingAdapter.getRating(position);
                String fromMemberId = rating.getFromMemberId();

                if (getActivity() != null && fromMemberId != null)
                {
                    // The rater is the logged-in member: open the own trade page instead of the seller page
                    TMember currentMember = MemberManager.getInstance(getActivity()).currentMember;
                    // A null member id is compared as an empty string instead of throwing.
                    boolean isMe = currentMember != null
                            && (currentMember.getMemberId() == null? "": currentMember.getMemberId()).equals(fromMemberId);

                    ((BaseActivity) getActivity()).pushFragment(TradeSellerRateListFragment.this,
                            isMe? new MyTradeMainFragment(): TradeSellerMainFragment.newInstance(fromMemberId),
                            true);
                }
            }

            // The only caller, the row's click handler, ignores this result.
            return false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_trade_seller_rate,
                container,
                false);

        // Fills mRecyclerView and mSwipeRefreshLayout; both are null before this.
        ButterKnife.bind(this,
                view);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // A page the system rebuilt (a turn of the screen) takes the id from the seller page.
        if (getParentFragment() instanceof TradeSellerMainFragment) memberId = ((TradeSellerMainFragment) getParentFragment()).memberId;

        // Screen size in pixels, needed before the footer and placeholder are sized below.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth  = displayMetrics.widthPixels;

        // Restores the last known paging state so a recreated view does not page past the final
        // response.
        mRecyclerView.pagingEnabled = hasMorePages;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // getDimension returns a float pixel size, truncated here to int.
        mRecyclerView.addItemDecoration(new RatingItemDecoration((int) getResources().getDimension(R.dimen.tradeGridPadding)));
        // The response and error callbacks both clear mRecyclerView.loadingMore, so a later scroll
        // can request the next page.
        mRecyclerView.setPagingListener(new PagingListener()
        {
            @Override
            public void onLoadMore()
            {
                setProgressVisible(true);
                loadRatings();
            }
        });

        if (ratings.isEmpty())
        {
            // The request is asynchronous; its callbacks use ratingAdapter, which the next lines
            // create before Volley delivers a response on the main thread.
            loadRatings();
        }
        // Reuses the adapters kept from an earlier view instead of losing the loaded rows.
        if (ratingAdapter == null) ratingAdapter = new TradeSellerRateListAdapter(ratings, itemClickListener);
        if (wrappedAdapter == null) wrappedAdapter = new FooterAdapterWrapper(ratingAdapter);

        if (progressView == null)
        {
            // Inflated once at full screen width and kept across views.
            progressView = LayoutInflater.from(getActivity()).inflate(R.layout.progress_overlay_top, null);
            // A reused progressView may still hang in the old hierarchy; a view can have only one
            // parent, so it is detached before being added again.
            progressView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));

        }else if (progressView.getParent() != null)
        {
            ((ViewGroup) progressView.getParent()).removeView(progressView);
        }

        // The spinner shows only while more pages remain.
        setProgressVisible(hasMorePages);
        // wrappedAdapter survives view recreation, so the footer is added just once.
        if (wrappedAdapter.getFooterCount() == 0) wrappedAdapter.addFooterView(progressView);
        mRecyclerView.setAdapter(wrappedAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                // Restarts at page 1 with an empty list; emptyResult is cleared so the placeholder
                // stays hidden until the reload answers, and hasMorePages is left for that
                // response to set.
                pageNo  = 1;
                emptyResult = false;
                ratings.clear();
                ratingAdapter.notifyDataSetChanged();
                wrappedAdapter.notifyDataSetChanged();
                loadRatings();
            }
        });
    }



    //////////////////////////////////////////
    //////////RecyclerView Decoration/////////
    //////////////////////////////////////////
    public class RatingItemDecoration extends RecyclerView.ItemDecoration
    {
        public int  spacingPx  = 0;

        public RatingItemDecoration(int spacingPx)
        {
            this.spacingPx      = spacingPx;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only rating rows get offsets: the first gets spacing above and below, later rows
            // only below, so each gap equals spacingPx; with 8 px, row 0 gets top 8 and bottom 8,
            // row 1 top 0 and bottom 8.
            int spanIndex = parent.getChildAdapterPosition(view);
            if (spanIndex < wrappedAdapter.getItemCount() && wrappedAdapter.getItemViewType(spanIndex) == typeRating)
            {
                outRect.top         = spanIndex == 0? spacingPx: 0;
                outRect.bottom      = spacingPx;
            }
        }
    }

    //////////////////////////////////////////
    //////////RecyclerView Adapter////////////
    //////////////////////////////////////////
    public class TradeSellerRateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        public ArrayList<TRating>        ratings  = new ArrayList<>();
        public ItemClickListener clickListener;
        public TradeSellerRateListAdapter(ArrayList<TRating> ratings, ItemClickListener clickListener)
        {
            // Keeps the fragment's list itself, so the fragment's appends and clears show up here.
            this.ratings = ratings;
            this.clickListener = clickListener;
        }

        public TRating getRating(int position)
        {
            // Positions past the end, such as the placeholder, give null rather than an exception.
            if (position < ratings.size())
            {
                return ratings.get(position);
            }
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            RecyclerView.ViewHolder viewHolder = null;

            if (viewType == typeRating)
            {
                viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_trade_seller_rate, parent, false));
            } else
            {
                viewHolder = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_trade_my_rate, parent, false));
            }


            return viewHolder;
        }

        @Override
        public int getItemCount()
        {
            // Never zero, so the placeholder row exists: 0 ratings give 1 row, 3 ratings give 3.
            return ratings.size() > 0? ratings.size(): 1;
        }

        @Override
        public int getItemViewType(int position)
        {
            // The type depends only on whether any rating is held, not on the position.
            return ratings.size() > 0? typeRating: typeEmpty;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
        {
            // getString, Glide.with and ContextCompat need the activity, so binding is skipped
            // once detached.
            if (getActivity() == null) return;

            if (holder instanceof ViewHolder)
            {
                if (getRating(position) != null)
                {
                    final ViewHolder viewHolder = (ViewHolder)holder;

                    TRating rate         = getRating(position);

                    RequestManager requestManager = Glide.with(getActivity());
                    RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
                    // A null avatar is loaded as an empty string.
                    requestBuilder = requestBuilder.load(rate.getFromMemberAvatar() == null? "": rate.getFromMemberAvatar());
                    requestBuilder.apply(new RequestOptions().transform(new CircleTransform())).into(viewHolder.imgUser);

                    // The name in black followed by the grey role in parentheses, joined by
                    // TextUtils.concat so each part keeps its colour.
                    SpannableString nameSpan    = new SpannableString(rate.getFromUsername() == null? "": rate.getFromUsername());
                    nameSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, nameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    String roleText = (rate.isSeller()? " (" + getString(R.string.pr_trade2_seller): " (" + getString(R.string.pr_trade2_buyer)) + ")";
                    SpannableString roleSpan    = new SpannableString(roleText);
                    roleSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.lineGray)), 0, roleSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    viewHolder.tvUserName.setText(TextUtils.concat(nameSpan, roleSpan));

                    // The rate is text: "1" is positive, "-1" negative, anything else, including a
                    // null rate, neutral.
                    String rateInt = rate.getRate() == null? "": rate.getRate();

                    int stringId    = R.string.pr_trade2_rate_neutral,
                            iconId  = R.drawable.trade_rate_neutral;

                    if ("1".equalsIgnoreCase(rateInt))
                    {
                        stringId    = R.string.pr_trade2_rate_positive;
                        iconId  = R.drawable.trade_rate_good;

                    }else if("-1".equalsIgnoreCase(rateInt))
                    {
                        stringId    = R.string.pr_trade2_rate_negative;
                        iconId  = R.drawable.trade_rate_bad;
                    }

                    String rateText = getString(stringId);
                    viewHolder.tvRate.setText(rateText);
                    viewHolder.imgRate.setBackgroundResource(iconId);
                    viewHolder.tvDate.setText(rate.getRatedate() == null? "": rate.getRatedate());
                    viewHolder.tvComment.setText(rate.getComment() == null? "": rate.getComment());

                    // Set on every bind and capturing this position; a tap calls onItemLongClick,
                    // which opens the rater's page.
                    viewHolder.rootView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (clickListener != null) clickListener.onItemLongClick(viewHolder.rootView, position);
                        }
                    });


                }

            }else if(holder instanceof EmptyViewHolder)
            {
                EmptyViewHolder viewHolder = (EmptyViewHolder)holder;

                // Hidden until page 1 is known to be empty, so the no-ratings message does not
                // flash during the first load.
                viewHolder.rootView.setVisibility(emptyResult? View.VISIBLE: View.GONE);

                // Half the screen height, rounded: a 1920 px screen gives a 960 px row.
                viewHolder.rootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Math.round((float)screenHeight / 2)));

                viewHolder.tvEmpty.setText(getString(R.string.pr_trade2_member_no_rating));
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            @BindView(R.id.imgUser) public ImageView imgUser;

            @BindView(R.id.tvUserName) public TextView tvUserName;

            @BindView(R.id.imgRate) public ImageView imgRate;
            @BindView(R.id.tvRate) public TextView   tvRate;

            @BindView(R.id.tvDate) public TextView tvDate;

            @BindView(R.id.tvComment) public TextView tvComment;


            /**
             * The whole cell, used as the click target.
             */
            public View rootView;

            public ViewHolder(View itemView)
            {
                super(itemView);
                this.rootView = itemView;

                ButterKnife.bind(this, itemView);
            }
        }

        public class EmptyViewHolder extends RecyclerView.ViewHolder
        {
            @BindView(R.id.tvEmpty) public TextView tvEmpty;


            public View rootView;

            public EmptyViewHolder(View itemView)
            {
                super(itemView);
                ButterKnife.bind(this, itemView);

                this.rootView = itemView;
            }
        }
    }




    public void onEvent(AppBarLayoutChange event)
    {
        // The event can arrive before the view is bound, hence the null check.
        if(mRecyclerView != null) mRecyclerView.setAppBarOffset(event.verticalOffset);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // onStart can run again without onStop in between only if registration already happened,
        // so the check avoids registering twice; onStop unregisters so no events arrive while
        // stopped.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }


    ////////////////////////////////////////
    //////////////Data Loading//////////////
    ////////////////////////////////////////
    public void loadRatings()
    {
        TPhoneService         service         = TPhoneService.createSafely(this);
        Response.Listener dataListener    = new Response.Listener()
        {
            @Override
            public void onResponse(Object response)
            {
                // The listener is raw, so the parsed object is cast back to the type requested
                // below.
                TListMemberRRateWrapper wrapper = (TListMemberRRateWrapper)response;

                // The refresh indicator, footer and loadingMore are reset before the payload is
                // checked, so a null payload still ends the loading state while list and paging
                // stay as they were.
                mSwipeRefreshLayout.setRefreshing(false);
                setProgressVisible(false);

                mRecyclerView.loadingMore = false;
                if (wrapper != null && wrapper.getMemberRate() != null)
                {
                    ArrayList<TRating> lists = wrapper.getMemberRate().getRating();

                    boolean hasRatings  = CommonUtil.hasItems(lists);
                    int totalPage       = NumberUtil.parseTotal(wrapper.getMemberRate().getTotal());

                    if (hasRatings)
                    {
                        // A later empty page leaves emptyResult untouched; only an empty page 1
                        // marks the list empty.
                        ratings.addAll(lists);

                    }else if(pageNo == 1)
                    {
                        emptyResult = true;
                    }

                    // Notifies only while attached, since binding needs the activity.
                    if (getActivity() != null)
                    {
                        ratingAdapter.notifyDataSetChanged();
                        wrappedAdapter.notifyDataSetChanged();
                    }

                    // More pages remain when the items requested so far are below the total and
                    // the page was full or absent: total 40, pageNo 2 gives 30 < 40 with 15 rows,
                    // so pageNo becomes 3; then 45 < 40 fails and paging stops.
                    if(pageNo*pageSize < totalPage && (lists == null || lists.size() >= pageSize))
                    {
                        pageNo++;
                        hasMorePages = true;
                        mRecyclerView.pagingEnabled = true;

                    }else
                    {
                        hasMorePages = false;
                        mRecyclerView.pagingEnabled = false;
                    }
                }
            }
        };

        ErrorHandler errListener = new ErrorHandler(getActivity())
        {
            @Override
            public boolean handleErrorResponse(VolleyError error)
            {
                // Clears the same loading state as a success, so the list can be refreshed or
                // paged again.
                mSwipeRefreshLayout.setRefreshing(false);
                setProgressVisible(false);
                mRecyclerView.loadingMore = false;

                // The base handler runs first; a message is shown only when it did not handle the
                // error and the fragment is attached.
                boolean handled = super.handleErrorResponse(error);

                if (getActivity() != null && !handled)
                {
                    //Unknown error
                    String errMsg = CommonUtil.isNotEmpty(ErrorUtils.getErrorMessage(error, getActivity()))? ErrorUtils.getErrorMessage(error, getActivity()):getString(R.string.pr_alert_message_nodata);
                    // Shows ErrorUtils' message, or the no-data string when that is empty.
                    MessageDialog toast = MessageDialog.make(getActivity());
                    toast.message = errMsg;
                    toast.show();
                }
                return handled;
            }
        };
        // Base service parameters plus the trade action, member and page; pageNo is read at send
        // time, so it must already name the wanted page.
        Map<String, String> params = TPhoneService.getBaseParams();
        params.put("class", "trade");
        params.put("action", "list_trade_member_rec_rate");
        params.put("member_id", memberId);
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", String.valueOf(pageSize));
        // Parses the reply into TListMemberRRateWrapper and calls one of the two listeners above
        // once the shared queue runs it.
        TPhoneService.GetRequest req =  service.new GetRequest<>(service.serviceUrl,
                TListMemberRRateWrapper.class,
                params,
                dataListener,
                errListener);
        TPhoneService.getRequestQueue().add(req);
    }





    public void setProgressVisible(boolean visible)
    {
        // progressView exists only after onActivityCreated, hence the null check.
        if (progressView != null) progressView.setVisibility(visible? View.VISIBLE: View.GONE);
    }
}
