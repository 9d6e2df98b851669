/*
 * Shows the signed-in user's referral purchase history as a paged list, with the endpoint and
 * order-number field chosen by a mega-sale flag read from the fragment arguments. Each page is
 * fetched through TPhoneService inside the adapter's loadPage, and the first result of the first
 * response is posted once on the EventBus. A modal multi-choice action mode, started from the
 * options menu, lets the user tick rows and archive them. Ticks are kept in checkedItems, keyed by
 * adapter index, and are turned into history ids when the archive action runs. The scroll position
 * is saved in onDestroyView and restored when the view is built again.
 */
package soldelia.price.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.snackbar.Snackbar;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import soldelia.price.dto.TReferralBuyHistory;
import soldelia.price.dto.TReferralHistoryWrapper;
import soldelia.price.dto.TStatusWrapper;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.PagingListView;

import soldelia.price.event.AppEvents;
import soldelia.price.util.AppUtils;
import soldelia.price.app.BaseFragment;
import soldelia.price.app.ChatNavigator;
import soldelia.price.app.ErrorHandler;
import de.greenrobot.event.EventBus;
import soldelia.price.util.MemberManager;
import soldelia.price.util.ReferralDetailFactory;

/**
 * Displays a paginated list of the user's referral buy history.
 */
public final class ReferralHistoryFragment extends BaseFragment {

    private ListView listView;
    private HistoryAdapter adapter;
    /**
     * Wraps listView; the list view, the header count used for index mapping and the adapter are
     * all taken from it.
     */
    PagingListView<TReferralBuyHistory> pagingListView;
    ViewStub emptyStub, progressStub;
    /**
     * page is overwritten by each loadPage call; pageSize is sent with each request and is also
     * the threshold for detecting a short, final page.
     */
    int pageSize = 30, page = 1;
    List<TReferralBuyHistory> histories;
    TReferralBuyHistory currentHistory;
    /**
     * Set from the arguments in onCreate; picks MEGA_SALE or ORIGINAL URLs and makes cells show
     * the transaction code instead of the id.
     */
    boolean isMegaSale;
    /**
     * Guards postHistoryEvent so the history event is posted at most once per fragment instance,
     * even across reloads.
     */
    boolean historySent = false;

    private ActionMode actionMode;

    /**
     * Adapter index to checked flag; exists only while the action mode is active, and is created
     * in onCreateActionMode and cleared in onDestroyActionMode.
     */
    private HashMap<Integer, Boolean> checkedItems;

    @SuppressLint("UseSparseArrays")
    private AbsListView.MultiChoiceModeListener multiChoiceListener = new AbsListView.MultiChoiceModeListener() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            actionMode = mode;
            checkedItems = new HashMap<>();
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.referral_buy_history_archive, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Switches every cell to the tick thumbnail by setting the adapter mode and redrawing
            // the visible rows; returning false reports that the menu itself was not changed.
            mode.setTitle(getString(R.string.pr_referral_buy_record));

            adapter.mode = ListMode.Select;
            listView.invalidateViews();
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_archive:
                    // Only entries still flagged true with a non-negative index are archived.
                    // Unticked rows stay in the map as false, and the INVALID_POSITION check used
                    // to open the mode is stored as a negative key.
                    List<String> ids = new ArrayList<>();
                    if (checkedItems != null) {
                        for (Map.Entry<Integer, Boolean> e : checkedItems.entrySet()) {
                            if (e.getValue() && e.getKey() >= 0) {
                                TReferralBuyHistory history = adapter.getItem(e.getKey());
                                if (history != null) {
                                    ids.add(history.getId());
                                }
                            }
                        }
                    }
                    if (AppUtils.isNotEmpty(ids)) {
                        setProgressVisible(true);
                        // The response listener reloads the pager from the first page, so archived
                        // rows drop out of the list.
                        TPhoneService.create(ReferralHistoryFragment.this, isMegaSale ? TPhoneService.UrlType.MEGA_SALE : TPhoneService.UrlType.ORIGINAL).archiveReferralBuyHistories(
                                new Response.Listener<TStatusWrapper>() {
                                    @Override
                                    public void onResponse(TStatusWrapper response) {
                                        setProgressVisible(false);
                                        pagingListView.reload();
                                        pagingListView.refreshFromStart();

                                        if (response != null && response.getStatus() != null &&
                                                getView() != null) {
                                            Snackbar.make(getView(), R.string
                                                    .pr_referral_buy_record_remove_success, Snackbar
                                                    .LENGTH_SHORT).show();
                                        }
                                    }
                                }, new ErrorHandler(getActivity()) {
                                    @Override
                                    public boolean onError(VolleyError error) {
                                        setProgressVisible(false);
                                        return super.onError(error);
                                    }
                                }, ids, isMegaSale
                        );
                    }
                    // The mode ends right away, before the request answers, and also when no ids
                    // were collected.
                    mode.finish();
                    break;
                case R.id.action_select_all:

                    // Each setItemChecked call goes through onItemCheckedStateChanged, which maps
                    // the list position to an adapter index by subtracting the header count.
                    for (int i = 1; i <= adapter.getCount(); ++i)
                        listView.setItemChecked(i, true);
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Returning to Normal and invalidating makes getView clear the tick thumbnails.
            adapter.mode = ListMode.Normal;
            listView.invalidateViews();

            checkedItems = null;
            actionMode = null;
        }

        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            // List positions include header rows, so the header count is subtracted. For example,
            // with one header, list position 3 becomes adapter index 2, and INVALID_POSITION (-1)
            // becomes -2.
            position -= listView.getHeaderViewsCount();
            checkedItems.put(position, checked);
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            // The same header offset is applied so the clicked row maps to its adapter item;
            // nothing opens unless the host activity is a ChatNavigator.
            int p = position - listView.getHeaderViewsCount();
            if (getActivity() != null && getActivity() instanceof ChatNavigator) {
                ((ChatNavigator) getActivity()).openDetail(ReferralDetailFactory.create((TReferralBuyHistory) adapter.getItem(p)), true);
            }
        }
    };

    public enum ListMode {
        Normal, Select
    }

    /**
     * Defaults to the original, non mega-sale endpoint.
     */
    public static ReferralHistoryFragment newInstance() {
        return newInstance(false);
    }

    public static ReferralHistoryFragment newInstance(boolean isMega) {
        final ReferralHistoryFragment fragment = new ReferralHistoryFragment();
        final Bundle args = new Bundle();
        args.putBoolean("BUNDLE_KEY_IS_MEGA_SALE", isMega);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        // An open action mode consumes the back press and is closed instead of leaving the screen.
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onStop() {
        // Closes the action mode so it does not outlive the visible screen.
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, isMegaSale keeps its default of false.
        if (getArguments() != null) {
            isMegaSale = getArguments().getBoolean("BUNDLE_KEY_IS_MEGA_SALE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_referral_buy_history, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so getView() returns the inflated layout here.
        pagingListView = (PagingListView<TReferralBuyHistory>) getView().findViewById(R.id.pagingListView);
        listView = pagingListView.getListView();

        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(multiChoiceListener);
        pagingListView.setOnItemClickListener(itemClickListener);
        progressStub = (ViewStub) getView().findViewById(R.id.stub_progress);
        emptyStub = (ViewStub) getView().findViewById(R.id.stub_empty);
        // When the user is not logged in, no adapter is attached and nothing is loaded.
        if (MemberManager.getInstance(getActivity()).isLoggedIn()) {

            // The adapter lives in a field, so it survives onDestroyView and is reused when the
            // view is rebuilt.
            if (adapter == null) {
                adapter = new HistoryAdapter() {
                    @Override
                    public void loadPage(final int page, final PagingListView.LoadCallback<TReferralBuyHistory> callback) {
                        ReferralHistoryFragment.this.page = page;
                        TPhoneService.create(this, isMegaSale ? TPhoneService.UrlType.MEGA_SALE : TPhoneService.UrlType.ORIGINAL).request(
                                new Response.Listener<TReferralHistoryWrapper>() {
                                    @Override
                                    public void onResponse(TReferralHistoryWrapper response) {
                                        // Posts the first history of the response, or null when
                                        // there is none; because of historySent, only the first
                                        // response ever posted counts.
                                        postHistoryEvent(response != null && response.getListReferralBuyHistory() != null &&
                                                AppUtils.isNotEmpty(response.getListReferralBuyHistory()
                                                        .getReferralBuyHistories()) ?
                                                response.getListReferralBuyHistory().getReferralBuyHistories().get(0) :
                                                null);
                                        if (response != null && response.getListReferralBuyHistory() != null) {
                                            histories = response.getListReferralBuyHistory().getReferralBuyHistories();
                                            if (AppUtils.isNotEmpty(histories)) {
                                                emptyStub.setVisibility(View.GONE);
                                                callback.onLoadSucceeded(histories);
                                                // A page with fewer rows than pageSize, for example
                                                // 12 of 30, is treated as the last one, and the
                                                // pager shows its end view.
                                                if (histories.size() < pageSize) {
                                                    pagingListView.showEmptyView();
                                                }
                                            } else {
                                                // An empty page shows both the pager's empty view
                                                // and the empty stub.
                                                pagingListView.showEmptyView();
                                                emptyStub.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            // A response without a history list counts as a failed
                                            // load for the pager.
                                            callback.onLoadFailed();
                                        }
                                    }
                                }, new ErrorHandler(getActivity()) {
                                    @Override
                                    public boolean onError(VolleyError error) {
                                        // A network error also fails the page and posts a null
                                        // event if none has been sent yet.
                                        callback.onLoadFailed();
                                        postHistoryEvent(null);
                                        return super.onError(error);
                                    }
                                }, String.valueOf(page), String.valueOf(pageSize),
                                isMegaSale,
                                "");
                    }
                };
            }
            pagingListView.setAdapter(adapter);
            // Applies the position and offset saved by onDestroyView; on first creation both are
            // 0, which is the top of the list.
            listView.setSelectionFromTop(scrollPosition, scrollOffset);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes hidden, any open action mode is closed.
        if (!isVisibleToUser) {
            if (actionMode != null) {
                actionMode.finish();
                actionMode = null;
            }
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.bookmarks, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                // Checking INVALID_POSITION in CHOICE_MODE_MULTIPLE_MODAL opens the action mode
                // without ticking a real row.
                listView.setItemChecked(AdapterView.INVALID_POSITION, true); // start CAB mode
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Subclassed anonymously in onActivityCreated to supply loadPage; mode is switched by the
     * action mode callbacks.
     */
    abstract class HistoryAdapter extends PagingListView.PagingAdapter<TReferralBuyHistory> {

        ListMode mode = ListMode.Normal;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            ViewHolder holder;
            // Inflates a new cell and caches its child views in a ViewHolder tag only when no
            // recycled view is offered.
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.cell_referral_buy_history, parent, false);
                holder = new ViewHolder();
                holder.productName = (TextView) convertView.findViewById(R.id.tvProductName);
                holder
                        .orderNo = (TextView) convertView.findViewById(R.id.tvOrderNo);
                holder.orderDate = (TextView) convertView.findViewById(R.id.tvOrderDate);
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The fragment-level currentHistory is overwritten by every bind, so it holds the most
            // recently drawn row.
            currentHistory = (TReferralBuyHistory) getItem(position);
            holder.productName.setText(currentHistory.getProductName());
            holder.orderNo.setText(isMegaSale ? currentHistory.getTransactionCode() : currentHistory.getId());
            holder.orderDate.setText(currentHistory.getCreationDate());

            if (mode == ListMode.Select) {
                holder.thumbnail.setImageResource(R.drawable.selector_referral_buy_history_tick);
            } else {
                holder.thumbnail.setImageBitmap(null);
            }
            return convertView;
        }

        final class ViewHolder {
            public TextView productName, orderNo
                    , orderDate;
            public ImageView thumbnail;
        }
    }

    /**
     * EventBus delivers the event to its subscribers; the flag makes later calls no-ops.
     */
    void postHistoryEvent(TReferralBuyHistory history) {
        if (!historySent) {
            EventBus.getDefault().post(new AppEvents.ReferralBuyHistoryEvent(history));
            historySent = true;
        }
    }

    int scrollPosition = 0, scrollOffset = 0;

    /**
     * The first VISIBLE call on a ViewStub inflates its layout; later calls toggle the inflated
     * view.
     */
    void setProgressVisible(boolean visible) {
        progressStub.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pagingListView != null && pagingListView.getListView() != null) {
            ListView listView = pagingListView.getListView();
            View firstVisibleView = listView.getChildAt(0);
            // The values are saved only when a child row exists; otherwise the previous values are
            // kept, so an empty list does not reset the saved position.
            scrollPosition = firstVisibleView != null ?
                    pagingListView.getFirstVisiblePosition() : scrollPosition;
            scrollOffset = firstVisibleView != null ?
                    firstVisibleView.getTop() : scrollOffset;
        }
    }
}
