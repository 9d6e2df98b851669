/*
 * Keeps the loaded cars in rows and shows them through an adapter that reads that same list. load
 * asks request for the page after the last one loaded, then on the main thread appends that page,
 * or replaces the rows when it is page 1, advances page and records whether more exist. refresh
 * resets the counters and loads page 1; it runs on the first view, on pull-to-refresh and, on the
 * search screen, on each search. Subclasses change only which request is made, by overriding
 * request.
 */
package soldelia.price.app.car.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import soldelia.price.app.R;
import soldelia.price.app.car.detail.CarDetailActivity;
import soldelia.price.app.car.dto.Car;
import soldelia.price.app.car.dto.ListCar;
import soldelia.price.app.car.dto.ListCarWrapper;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.AppHelper;
import soldelia.price.util.AppUtils;
import soldelia.price.util.CrashLogger;

/**
 * A list of cars, a page at a time (the next page when the end is reached, pull to refresh), a
 * car's detail on a tap. By default it lists the cars of the arguments' section, category, type
 * and query, or on the car search screen the cars its search finds; the car centre's lists ask
 * for the member's own or bookmarked cars instead.
 */
public class CarListFragment extends Fragment {

    /**
     * The adapter reads this list directly, so every change to it is followed by a notify call on
     * the main thread.
     */
    public final List<Car> rows = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final CarAdapter adapter = new CarAdapter();
    private SwipeRefreshLayout refreshLayout;
    /**
     * The number of the last page loaded; 0 means none yet, so the next load asks for page 1.
     */
    private int page = 0;
    /**
     * hasMore and loading gate the scroll listener: it loads only while the server says more items
     * exist and no request is running.
     */
    private boolean hasMore = true;
    private boolean loading = false;

    /** Page {@code page} of this list's cars. */
    protected Single<ListCar> request(TPhoneService service, int page) {
        // On the car search screen the parameters come from the activity's search, so the
        // arguments are ignored there.
        if (getActivity() instanceof CarListActivity) {
            Map<String, String> search = ((CarListActivity) getActivity()).getViewModel().searchRepository.params(page);
            return service.requestCar("list_cars", search, ListCarWrapper.class).map(ListCarWrapper::getListCar);
        }
        Map<String, String> params = new HashMap<>();
        // A fragment created without arguments reads from an empty Bundle, so every key is missing
        // and passes through AppUtils.defaultString.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        params.put("section_id", AppUtils.defaultString(args.getString("extra_section_id")));
        params.put("category_id", AppUtils.defaultString(args.getString("extra_category_id")));
        params.put("ptype", AppUtils.defaultString(args.getString("extra_ptype")));
        params.put("keyword", AppUtils.defaultString(args.getString("extra_query")));
        // The page number is sent as text; page 1 is the first, since load always asks for page +
        // 1.
        params.put("page_no", String.valueOf(page));
        return service.requestCar("list_cars", params, ListCarWrapper.class).map(ListCarWrapper::getListCar);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_list, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // A pull starts again from page 1 instead of reloading the current page.
        refreshLayout.setOnRefreshListener(this::refresh);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot scroll further down, that
                // is, its end is shown; the loading flag stops the many scroll events of one fling
                // from starting several requests for the same page.
                if (!view.canScrollVertically(1) && hasMore && !loading) {
                    load();
                }
            }
        });
        if (getActivity() instanceof CarListActivity) {
            // The search screen's list follows its search: each new search loads it again.
            ((CarListActivity) getActivity()).getViewModel().showCarList.observe(getViewLifecycleOwner(), show -> refresh());
        }
        // Outside the search screen the list loads at once. On the search screen it loads at once
        // only before any search has been shown, because once showCarList holds a value the
        // observer above receives it on start and refreshes, and a second load here would
        // duplicate it.
        if (!(getActivity() instanceof CarListActivity) || ((CarListActivity) getActivity()).getViewModel().showCarList.getValue() == null) {
            refresh();
        }
        return view;
    }

    /**
     * Resetting page to 0 makes load ask for page 1, whose success handler clears the old rows
     * before adding new ones; the old rows stay on screen until that reply arrives.
     */
    public void refresh() {
        page = 0;
        hasMore = true;
        load();
    }

    public void load() {
        loading = true;
        // The page number is fixed before the request so the success handler knows which page
        // arrived; page advances only on success, so after a failure the next trigger retries the
        // same page.
        final int next = page + 1;
        disposables.add(request(new TPhoneService(this), next)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    loading = false;
                    refreshLayout.setRefreshing(false);
                    // Page 1 replaces the rows rather than adding to them, which is how a refresh
                    // drops old results.
                    if (next == 1) {
                        rows.clear();
                    }
                    page = next;
                    // A page with a null item list still advances page and updates hasMore.
                    if (list.getItems() != null) {
                        rows.addAll(list.getItems());
                    }
                    // hasMore follows the server's flag; once it is false the scroll listener
                    // stops asking until a refresh sets it true again.
                    hasMore = list.getHasMoreItem();
                    adapter.notifyDataSetChanged();
                }, throwable -> {
                    CrashLogger.log(throwable);
                    loading = false;
                    refreshLayout.setRefreshing(false);
                    // The error dialog needs a context, so it is skipped when the fragment is
                    // detached; the throwable's cause, not the throwable itself, goes to the
                    // message lookup.
                    if (getContext() != null) {
                        AppUtils.showErrorDialog(getContext(), AppHelper.getErrorMessage(throwable.getCause(), getContext()));
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        // Clearing disposes the requests in flight so their handlers do not touch refreshLayout
        // after the view is gone, and the CompositeDisposable stays usable for the next view.
        disposables.clear();
        super.onDestroyView();
    }

    private final class CarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract; the
            // row's views are looked up on each bind instead of being held.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_list, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each bind sets the click listener and both texts again for the car at this position.
            // The second text joins brand and type names with a space and leaves out whichever is
            // missing: brand "Alpha" and type "Sedan" give "Alpha Sedan", while a missing brand
            // gives just "Sedan".
            Car car = rows.get(position);
            holder.itemView.setOnClickListener(v -> startActivity(new Intent(v.getContext(), CarDetailActivity.class)
                    .putExtra("extra_item_id", car.getPid()).putExtra("extra_item", car)));
            ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(car.getDisplayName());
            ((TextView) holder.itemView.findViewById(R.id.tvInfo)).setText(
                    (car.getBrand() != null ? car.getBrand().getName() + " " : "") + (car.getPtype() != null ? car.getPtype().getName() : ""));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
