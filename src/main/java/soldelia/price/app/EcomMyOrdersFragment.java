/*
 * Shows the user's order history as a paged list with pull-to-refresh, an empty state and a
 * selection mode for archiving orders. fetchOrders requests one page of 30 orders at a time. Its
 * response callback appends to the shared orders list, which OrderAdapter holds by reference, and
 * then either creates the adapter or notifies it of the inserted rows. reload resets the page
 * counter, the list and the adapter before fetching, so the next response builds a new adapter.
 * The paging listener, the refresh listener and both request callbacks share the page, hasMore and
 * loading fields.
 */
package soldelia.price.app;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import soldelia.price.app.SelectableAdapter;
import soldelia.price.app.ErrorHandler;
import soldelia.price.app.ArchiveOrdersErrorHandler;
import soldelia.price.app.ArchiveOrdersListener;
import soldelia.price.app.BaseToolbarFragment;
import soldelia.price.app.OrderClickListener;
import soldelia.price.app.OrderLongClickListener;
import soldelia.price.app.OrderSelectClickListener;
import soldelia.price.dto.DeliveryInfo;
import soldelia.price.dto.DeliveryMethod;
import soldelia.price.util.AppConfigHolder;
import soldelia.price.util.AppStrings;
import soldelia.price.util.AppUtils;
import soldelia.price.app.LatestOrderEvent;
import soldelia.price.util.LoginManager;
import soldelia.price.app.AnimatorEndAdapter;
import soldelia.price.app.PagingListener;
import soldelia.price.widget.PagingScrollListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import soldelia.price.dto.TEcomOrder;
import soldelia.price.dto.TEcomOrderItem;
import soldelia.price.dto.TListEcomHistoryWrapper;
import soldelia.price.base.dto.TStatus;
import soldelia.price.dto.TStatusWrapper;
import soldelia.price.exception.NWServiceStatusError;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.PagingRecyclerView;

import androidx.core.content.ContextCompat;
import com.android.volley.Response;

import androidx.appcompat.app.AlertDialog;

import de.greenrobot.event.EventBus;

public class EcomMyOrdersFragment extends BaseToolbarFragment {

    public static String tag = EcomMyOrdersFragment.class.getSimpleName();

    public SwipeRefreshLayout swipeRefresh;

    public PagingRecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;

    public OrderAdapter adapter;
    /**
     * Next page number to request, starting at 1. It is incremented only after a response that
     * carries at least one order.
     */
    public int page = 1;
    /**
     * Becomes false once a page returns fewer than 30 orders or the first page is empty. The
     * list's paging switch is kept in step with it.
     */
    public boolean hasMore = true;
    /**
     * True while a page request is in flight. onActivityCreated checks it so that a recreated view
     * does not start a second first-page load.
     */
    public boolean loading = false;
    public View emptyView;

    /**
     * Last response received. It is kept with the adapter across view recreation, so the list is
     * reattached instead of fetched again.
     */
    public TListEcomHistoryWrapper orderHistory;
    /**
     * Holds every fetched page in order. An adapter built from it shares this same list, so rows
     * appended here appear after notifyItemRangeInserted.
     */
    public ArrayList<TEcomOrder> orders;

    public Activity activity;
    /**
     * Layout manager state saved in onStop. It is applied when an existing adapter is reattached,
     * so the scroll position survives view recreation.
     */
    public Parcelable listState;

    /**
     * Ensures at most one LatestOrderEvent is posted per fragment instance, by whichever success
     * or error callback runs first.
     */
    public boolean orderEventSent = false;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ecom_myorder, container, false);
        return view;
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();

        // Views are looked up here rather than in onCreateView. Pull-to-refresh below restarts
        // from the first page, and the paging listener fetches the next page.
        emptyView = (LinearLayout) getView().findViewById(R.id.emptyView);
        recyclerView = getView().findViewById(R.id.recyclerView);
        swipeRefresh = getView().findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.priceGreen2);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh () {
                reload();
            }
        });

        // Paging starts from the last known hasMore, so a recreated view does not ask for more
        // once the final page has been reached.
        recyclerView.setPagingEnabled(hasMore);
        recyclerView.setPagingListener(new PagingListener() {
            @Override
            public void onLoadMore () {
                fetchOrders();
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.ItemDecoration itemDecoration = new PagingScrollListener(getActivity(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        // Nothing is loaded when no user is logged in. A first load runs only when no request is
        // pending and there is no response or adapter yet. Otherwise the retained adapter is
        // attached and the saved scroll state is applied.
        if (LoginManager.getInstance(getActivity()).isLoggedIn()) {
            if (loading==false && (orderHistory==null || adapter==null)) {
                showProgress(true);
                reload();
            } else {
                recyclerView.setAdapter(adapter);

                if (listState != null) {
                    layoutManager.onRestoreInstanceState(listState);
                }
            }
        }
    }

    @Override
    public void onStop () {
        super.onStop();

        listState = layoutManager.onSaveInstanceState();
    }

    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.bookmarks, menu);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        switch (item.getItemId()) {
            // The delete action switches the adapter into selection mode, where rows use the
            // selectable layout and taps select them. Returning true marks the item as handled.
            case R.id.action_delete: {
                if (adapter!=null) {
                    adapter.setSelectionMode(true);
                }
                break;
            }

            default: return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void setUserVisibleHint (boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Hiding the page leaves selection mode, so the mode is not still active when the page is
        // shown again.
        if (isVisibleToUser==false && adapter!=null) {
            adapter.setSelectionMode(false);
        }
    }

    public void showEmptyState (boolean show) {
        if (getView()==null) return;

        // The empty view fades in from fully transparent. Its message depends on whether the
        // marketplace config enables the new UI.
        if (show) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setAlpha(0.0f);
            emptyView.animate().alpha(1.0f).start();

            ((TextView)getView().findViewById(R.id.tvNoItemMsg)).setText(
                    AppConfigHolder.getInstance(getActivity())
                            .getMarketplaceConfig().isNewUI() ?
                            R.string.pr_outlet_my_order_no_item_message_ver_2 :
                            R.string.pr_outlet_my_order_no_item_message);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding fades the progress view to transparent and sets it GONE only when the animation ends.
     * Showing just makes it visible. Both cases do nothing while the fragment has no activity or
     * view.
     */
    public final void showProgress (boolean show) {
        if (getActivity()==null) return;
        if (getView()==null) return;

        final View progressView = getView().findViewById(R.id.progressView);
        if (show) {
            progressView.setVisibility(View.VISIBLE);

        } else {
            progressView.animate()
                    .alpha(0.0f)
                    .setListener(new AnimatorEndAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            progressView.setVisibility(View.GONE);
                        }
                    })
                    .start();
        }
    }

    /**
     * Resets to the first page with a fresh list and drops the adapter. The next successful
     * response then creates and swaps in a new adapter instead of appending to the old rows.
     */
    public final void reload () {
        page = 1;
        orders = new ArrayList<>();
        adapter = null;

        fetchOrders();
    }

    public final void fetchOrders () {
        loading = true;

        TPhoneService service = TPhoneService.createByType(this, 4);
        Response.Listener listener =  new Response.Listener() {
            @Override
            public void onResponse (Object response) {
                TListEcomHistoryWrapper _orderHistory = (TListEcomHistoryWrapper)response;

                // A response that arrives after the fragment is detached is dropped before any
                // view is touched.
                if (getActivity()==null) {
                    return;
                }

                loading = false;
                showProgress(false);
                swipeRefresh.setRefreshing(false);
                recyclerView.setIsLoadingMore(false);

                // The one-time LatestOrderEvent carries the first order of this response, or null
                // when the response has no orders.
                TEcomOrder firstOrder = null;
                if (_orderHistory!=null && AppUtils.isNotEmpty(_orderHistory.getItems())) {
                    firstOrder = _orderHistory.getItems().get(0);
                }
                if (!orderEventSent) {
                    EventBus.getDefault().post(new LatestOrderEvent(firstOrder));
                    orderEventSent = true;
                }

                orderHistory = _orderHistory;
                // A missing response on the first page ends paging, installs an empty adapter and
                // a new layout manager, and shows the empty state. On later pages the callback
                // just returns.
                if (orderHistory==null) {
                    if (page==1) {
                        recyclerView.setPagingEnabled(false);
                        hasMore = false;

                        adapter = new OrderAdapter(activity, new ArrayList<TEcomOrder>());
                        layoutManager = new LinearLayoutManager(activity);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);

                        showEmptyState(true);
                    }

                    return;
                }

                // An empty or missing item list is handled the same way as a missing response.
                if (orderHistory.getItems()==null || orderHistory.getItems().isEmpty()) {
                    if (page==1) {
                        recyclerView.setPagingEnabled(false);
                        hasMore = false;

                        adapter = new OrderAdapter(activity, new ArrayList<TEcomOrder>());
                        layoutManager = new LinearLayoutManager(activity);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);

                        showEmptyState(true);
                    }

                    return;
                }

                // Paging is turned back on for a first page before page is incremented.
                if (page==1) {
                    hasMore = true;
                    recyclerView.setPagingEnabled(true);
                }
                // Example: page 1 returns 30 orders, so page becomes 2 and paging stays on. Page 2
                // then returns 12 orders, page becomes 3, and the check below turns paging off.
                page++;

                // Fewer items than the requested page size of 30 means this was the last page.
                if (orderHistory.getItems()==null || orderHistory.getItems().size()<30) {
                    hasMore = false;
                    recyclerView.setPagingEnabled(false);
                }

                // The sizes before and after appending give the inserted range. For example,
                // oldSize 30 and newSize 42 report 12 rows inserted at position 30.
                int oldSize = orders.size();
                if (orderHistory.getItems()!=null && orderHistory.getItems().size() > 0) {
                    orders.addAll(orderHistory.getItems());
                }
                int newSize = orders.size();

                if (orders.isEmpty()) {
                    showEmptyState(true);
                } else {
                    showEmptyState(false);

                    // adapter is null on the first load and after reload. If the list already
                    // shows an adapter, such as the empty one, it is swapped out and its existing
                    // views are removed and recycled.
                    if (adapter==null) {
                        adapter = new OrderAdapter(getActivity(), orders);
                        if (recyclerView.getAdapter() != null) {
                            recyclerView.swapAdapter(adapter, true);
                        } else {
                            recyclerView.setAdapter(adapter);
                        }
                    } else {
                        adapter.notifyItemRangeInserted(oldSize, newSize - oldSize);
                    }

                }
            }
        };
        // On failure the one-time event is posted with null, and the base handler then decides
        // what the user sees.
        ErrorHandler errorHandler = new OrderErrorHandler(getActivity()) {
            @Override
            public boolean handleErrorResponse (VolleyError error) {
                // The loading flag is reset here, and the refresh spinner, progress view and
                // load-more state are cleared while the fragment is attached.
                loading = false;
                if (getActivity()!=null) {
                    showProgress(false);
                    swipeRefresh.setRefreshing(false);
                    recyclerView.setIsLoadingMore(false);
                }

                if (!orderEventSent) {
                    EventBus.getDefault().post(new LatestOrderEvent(null));
                    orderEventSent = true;
                }

                return super.handleErrorResponse(error);
            }
        };
        // The page number is sent as text, together with the order-list action and a fixed page
        // size of 30. The response is parsed into TListEcomHistoryWrapper and delivered to the
        // listener above.
        String pageNo = page+"";
        Map<String, String> params = TPhoneService.getBaseParams();
        params.put("class", "ec");
        params.put("action", "ec_my_orders");
        params.put("page_no", pageNo);
        params.put("page_size", "30");
        TPhoneService.ServiceRequest request = service.new ServiceRequest<>(service.baseUrl, TListEcomHistoryWrapper.class, params, listener, errorHandler);
        TPhoneService.getRequestQueue().add(request);
    }

    @Override
    public String getScreenName() {
        return null;
    }

    /**
     * Shows the order list it is given by reference and has one view type per selection mode. It
     * turns selected positions into order ids for archiving.
     */
    public class OrderAdapter extends SelectableAdapter {

        public Context context;
        public List<TEcomOrder> orders;

        public OrderAdapter(Activity activity, List<TEcomOrder> orders) {
            super(activity);
            this.context = activity;
            this.orders = orders;
        }

        @Override
        public int getItemViewType (int position) {
            // Every row reports the same type, taken from the selection mode, so after a mode
            // change each new row uses the matching layout.
            return selectionMode ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context)
                    .inflate(viewType==0 ? R.layout.cell_ecom_my_order : R.layout.cell_ecom_my_order_selectable, parent, false);

            return new OrderItemViewHolder(view);
        }

        @Override
        public void onAttachedToRecyclerView (RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);

            // A pool size of 0 for both types discards detached holders instead of pooling them.
            // Rows are therefore inflated again rather than reused with the previous mode's
            // layout.
            recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
            recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 0);
        }

        @Override
        public void onBindViewHolder (RecyclerView.ViewHolder viewHolder, int position) {
            OrderItemViewHolder holder = (OrderItemViewHolder) viewHolder;
            TEcomOrder order = orders.get(position);
            holder.setData(order);

            // The activated state shows selection. In selection mode a click toggles selection;
            // otherwise a long press and a click get their own listeners. Each listener is given
            // the row position.
            holder.itemView.setActivated(isSelected(position));
            if (selectionMode) {
                holder.itemView.setOnClickListener(new OrderSelectClickListener(this, position));

            } else {
                holder.itemView.setOnLongClickListener(new OrderLongClickListener(this, position));
                holder.itemView.setOnClickListener(new OrderClickListener(this, position));
            }
        }

        @Override
        public int getItemCount () {
            return orders==null ? 0 : orders.size();
        }

        @Override
        public void archiveSelected () {
            EcomMyOrdersFragment fragment = EcomMyOrdersFragment.this;

            // selectedItems maps positions to flags, and only positions flagged true add the order
            // id at that position. With no orders or no selection the list stays empty, and
            // deleteMyOrders then shows a prompt instead of sending a request.
            ArrayList<String> orderIds = new ArrayList<>();
            if (AppUtils.isNotEmpty(orders)) {
                for (int i = 0; i < selectedItems.size(); i++) {
                    int key = selectedItems.keyAt(i);
                    boolean value = selectedItems.get(key);
                    if (value) {
                        orderIds.add(orders.get(key).getOrderId());
                    }
                }
            }

            fragment.deleteMyOrders(orderIds);
        }

        @Override
        public void refreshData () {
            // Notifies the fragment's current adapter, if there is one, that every row may have
            // changed.
            if (adapter!=null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Row holder whose six text views are bound by ButterKnife from whichever order layout was
     * inflated.
     */
    public class OrderItemViewHolder extends RecyclerView.ViewHolder {

        @BindView (R.id.tvProductName) public TextView tvProductName;
        @BindView (R.id.tvTotalItemCount) public TextView tvTotalItemCount;
        @BindView (R.id.tvLastPaymentDate) public TextView tvLastPaymentDate;
        @BindView (R.id.tvDeliveryMethodName) public TextView tvDeliveryMethodName;
        @BindView (R.id.tvDeliveryOrRedeemStatus) public TextView tvDeliveryOrRedeemStatus;
        @BindView (R.id.tvPartialRefunded) public TextView tvPartialRefunded;

        /**
         * RecyclerView item view holder
         * @param itemView RecyclerView item view
         */
        public OrderItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setData (TEcomOrder order) {
            // Returns early, leaving the row unchanged, when the order or its first item is null.
            // Only the first item's product name is shown.
            if (order==null) return;

            TEcomOrderItem orderItem = order.getItems().get(0);
            if (orderItem==null) return;

            this.tvProductName.setText(orderItem.getProductName());
            // The item count line is shown only when the order reports a valid count, and it is
            // hidden otherwise.
            if (order.isValidItemCount()) {
                this.tvTotalItemCount.setVisibility(View.VISIBLE);
                this.tvTotalItemCount.setText(EcomMyOrdersFragment.this.getString(R.string.pr_outlet_order_items_total, order.totalItemCount));
            } else {
                this.tvTotalItemCount.setVisibility(View.GONE);
            }

            this.tvLastPaymentDate.setText(order.getLastPaymentDate());

            // An order with a non-empty shop delivery method takes the first branch. Otherwise the
            // older delivery info fills the same two text views.
            boolean isNewOrder = (order.getShopDeliveryMethod() != null && !order.getShopDeliveryMethod().isEmpty());
            if (isNewOrder) {
                DeliveryMethod shopDeliveryMethod = order.getShopDeliveryMethod();

                if (shopDeliveryMethod!=null) {
                    // The name and status text are set only when non-empty; otherwise the views
                    // keep their inflated text.
                    if (!shopDeliveryMethod.getName().isEmpty())
                        this.tvDeliveryMethodName.setText(shopDeliveryMethod.getName());

                    if (!shopDeliveryMethod.getType().isEmpty())
                        this.tvDeliveryOrRedeemStatus.setText(order.getShopDeliveryMethodOrRedeemStatusNameToList(EcomMyOrdersFragment.this.getActivity()));
                    TextView textView = this.tvDeliveryOrRedeemStatus;
                    // The payment status sets the status color. PP, MP, PA and P give red. PR and
                    // S look at the delivery or redeem status. RV and R give gray. Any other code
                    // leaves the color as it was.
                    switch (order.paymentStatus) {
                        case "PP":
                        case "MP":
                        case "PA":
                        case "P":
                            textView.setTextColor(ContextCompat.getColor(App.context, R.color.color_ecom_status_red));
                            break;
                        case "PR":
                        case "S":
                            if (order.shopDeliveryMethod == null) break;
                            // For the delivery type the color is green only when the delivery
                            // status is R (ignoring case), otherwise red. For other types the
                            // redeem status decides: N gives red, Y gives green, and anything else
                            // gives gray. Example: status S, type delivery and delivery status N
                            // give red.
                            if ("delivery".equalsIgnoreCase(order.shopDeliveryMethod.getType())) {
                                textView.setTextColor(App.context.getResources().getColor(true
                                        && !"N".equalsIgnoreCase(order.deliveryStatus)
                                        && !"S".equalsIgnoreCase(order.deliveryStatus)
                                        && "R".equalsIgnoreCase(order.deliveryStatus) ?
                                        R.color.priceGreen2 : R.color.color_ecom_status_red));
                            } else {
                                textView.setTextColor(App.context.getResources().getColor("N".equalsIgnoreCase(order.redeemStatus) ?
                                        R.color.color_ecom_status_red : "Y".equalsIgnoreCase(order.redeemStatus) ?
                                        R.color.priceGreen2 : "E".equalsIgnoreCase(order.redeemStatus) ?
                                        R.color.color_ecom_status_gray : "I".equalsIgnoreCase(order.redeemStatus) ?
                                        R.color.color_ecom_status_gray : R.color.color_ecom_status_gray));
                            }
                            break;
                        case "RV":
                        case "R":
                            textView.setTextColor(ContextCompat.getColor(App.context, R.color.color_ecom_status_gray));
                    }
                }
            } else {
                DeliveryInfo oldDelivery = order.getOldDelivery();

                if (oldDelivery!=null) {
                    if (oldDelivery.getName()!=null && !oldDelivery.getName().isEmpty())
                        this.tvDeliveryMethodName.setText(oldDelivery.getName());

                    if (oldDelivery.getType()!=null && !oldDelivery.getType().isEmpty())
                        this.tvDeliveryOrRedeemStatus.setText(order.getOldDeliveryOrRedeemStatusNameToList(EcomMyOrdersFragment.this.getActivity()));

                    TextView textView = this.tvDeliveryOrRedeemStatus;
                    // Same coloring as the branch above, except that MP is not listed. MP and any
                    // other unlisted code therefore fall to the default gray.
                    switch (order.paymentStatus) {
                        case "PA":
                        case "PP":
                        case "P":
                            textView.setTextColor(ContextCompat.getColor(App.context, R.color.color_ecom_status_red));
                        break;
                        case "R":
                        case "RV":
                            textView.setTextColor(ContextCompat.getColor(App.context, R.color.color_ecom_status_gray));
                        break;
                        case "PR":
                        case "S":
                            if (order.oldDelivery == null) break;
                            if ("delivery".equalsIgnoreCase(order.oldDelivery.getType())) {
                                textView.setTextColor(App.context.getResources().getColor(true
                                        && !"N".equalsIgnoreCase(order.deliveryStatus)
                                        && !"S".equalsIgnoreCase(order.deliveryStatus)
                                        && "R".equalsIgnoreCase(order.deliveryStatus) ?
                                        R.color.priceGreen2 : R.color.color_ecom_status_red));
                            } else {
                                textView.setTextColor(App.context.getResources().getColor("N".equalsIgnoreCase(order.redeemStatus) ?
                                        R.color.color_ecom_status_red : "Y".equalsIgnoreCase(order.redeemStatus) ?
                                        R.color.priceGreen2 : "E".equalsIgnoreCase(order.redeemStatus) ?
                                        R.color.color_ecom_status_gray : "I".equalsIgnoreCase(order.redeemStatus) ?
                                        R.color.color_ecom_status_gray : R.color.color_ecom_status_gray));
                            }
                        break;
                        default:
                            textView.setTextColor(ContextCompat.getColor(App.context, R.color.color_ecom_status_gray));
                    }
                }
            }

            // The partial refund label shows only for partially refunded orders.
            this.tvPartialRefunded.setVisibility(order.isPartialRefunded() ? View.VISIBLE : View.GONE);
        }
    }

    void deleteMyOrders(ArrayList<String> orderIds) {
        // With no ids, a dialog with an OK button asks the user to choose items, and nothing is
        // sent.
        if (!AppUtils.isNotEmpty(orderIds)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("請選擇需要刪除的項目");
            builder.setPositiveButton(R.string.pr_general_ok, null);
            builder.show();
            return;
        }
        // The progress dialog stays up until the archive listener or error handler deals with the
        // result. The ids are joined into one parameter for the archive action.
        AppUtils.showProgressDialog(activity);
        TPhoneService service = TPhoneService.createSafely(this);
        ArchiveOrdersListener listener = new ArchiveOrdersListener(this);
        ArchiveOrdersErrorHandler errorHandler = new ArchiveOrdersErrorHandler(this, activity, getView());
        Map<String, String> params = TPhoneService.getBaseParams();
        params.put("class", "order");
        params.put("action", "member_ec_order_archive");
        params.put("ec_order_ids", AppStrings.join(orderIds));
        TPhoneService.ServiceRequest request = service.new ServiceRequest<>(service.baseUrl, TStatusWrapper.class, params, listener, errorHandler);
        TPhoneService.getRequestQueue().add(request);
    }

    /**
     * Dismisses any progress dialog, then lets the base class handle the error. If the base does
     * not, a service status error that carries a status is shown as a message and counted as
     * handled. The message is empty when the status message is null. Every other case returns
     * false.
     */
    public static class OrderErrorHandler extends ErrorHandler {

        public OrderErrorHandler (Context context) {
            super(context);
        }

        @Override
        public boolean handleErrorResponse (VolleyError error) {
            AppUtils.dismissProgressDialog();

            if (super.handleErrorResponse(error)) {
                return true;
            }

            if (error!=null && error instanceof NWServiceStatusError) {
                TStatus status = ((NWServiceStatusError)error).getTstatus();
                if (status!=null && getContext()!=null) {
                    String msg = status.getMessage();
                    if (msg==null) msg = "";

                    AppUtils.showMessage(getContext(), msg);
                    return true;
                }
            }

            return false;
        }
    }
}
