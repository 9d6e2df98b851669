/*
 * Shows the car agencies in a paged list. Each load requests the next page number, appends that
 * page's rows to the shared rows list and redraws the adapter. The first page is requested when
 * the view is created. A later page is requested whenever the list reaches its bottom while more
 * pages exist and no request is running. Pull-to-refresh resets to page 0, so the next load
 * fetches page 1 and replaces all rows. All requests live in one CompositeDisposable that is
 * cleared with the view.
 */
package soldelia.price.app.car.agency.list;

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
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import soldelia.price.app.R;
import soldelia.price.app.car.agency.center.AgencyCenterActivity;
import soldelia.price.app.car.dto.CarAgency;
import soldelia.price.app.car.dto.ListCarAgency;
import soldelia.price.app.car.dto.ListCarAgencyWrapper;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.AppHelper;
import soldelia.price.util.AppUtils;
import soldelia.price.util.CrashLogger;

/** The car agencies, a page at a time (the next when the end is reached, pull to refresh); a tap opens the agency's page. */
public class AgencyListFragment extends Fragment {

    /**
     * Backing list for the adapter. It is emptied only on a page-1 response and is changed only on
     * the main thread.
     */
    public final List<CarAgency> rows = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final AgencyAdapter adapter = new AgencyAdapter();
    private SwipeRefreshLayout refreshLayout;
    /**
     * Last page number loaded successfully. 0 means none yet, so the next request asks for page 1.
     */
    private int page = 0;
    /**
     * Set from each response. Once it is false, reaching the end no longer requests pages until a
     * refresh reloads page 1.
     */
    private boolean hasMore = true;
    /**
     * Keeps the scroll listener from firing a second request while one is in flight.
     */
    private boolean loading = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_list, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(() -> {
            page = 0;
            load();
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) is false once the bottom is reached, and this callback
                // can fire many times during one scroll, hence the loading guard.
                if (!view.canScrollVertically(1) && hasMore && !loading) {
                    load();
                }
            }
        });
        load();
        return view;
    }

    private void load() {
        loading = true;
        // Computed before the request and captured by the callback, so the response applies to the
        // page it asked for. For example, with page 2 shown, next is 3 and page becomes 3 only on
        // success. After a failure page stays 2, so a retry asks for 3 again.
        final int next = page + 1;
        disposables.add(new TPhoneService(this).requestCar("list_agencies", Collections.singletonMap("page_no", String.valueOf(next)), ListCarAgencyWrapper.class)
                .map(ListCarAgencyWrapper::getAgencies)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((ListCarAgency list) -> {
                    loading = false;
                    refreshLayout.setRefreshing(false);
                    // A page-1 result, from the first load or a refresh, replaces the old rows
                    // instead of appending to them.
                    if (next == 1) {
                        rows.clear();
                    }
                    page = next;
                    if (list.getItems() != null) {
                        rows.addAll(list.getItems());
                    }
                    hasMore = list.getHasMoreItem();
                    adapter.notifyDataSetChanged();
                }, throwable -> {
                    CrashLogger.log(throwable);
                    loading = false;
                    refreshLayout.setRefreshing(false);
                    // The error message is built from the throwable's cause, not from the
                    // throwable itself.
                    AppUtils.showErrorDialog(getContext(), AppHelper.getErrorMessage(throwable.getCause(), getContext()));
                }));
    }

    @Override
    public void onDestroyView() {
        // Uses clear, not dispose, so the same container can accept requests again if the
        // fragment's view is recreated.
        disposables.clear();
        super.onDestroyView();
    }

    private final class AgencyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_list, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CarAgency agency = rows.get(position);
            // The listener is reset on every bind, so a recycled row always opens the agency it
            // currently shows.
            holder.itemView.setOnClickListener(v -> startActivity(new Intent(v.getContext(), AgencyCenterActivity.class)
                    .putExtra("extra_agency_id", agency.getId())));
            ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(agency.getName());
            ((TextView) holder.itemView.findViewById(R.id.tvInfo)).setText(agency.getAddress());
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
