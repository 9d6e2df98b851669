/*
 * Shows a scrolling list of houses fed by a HouseListViewModel built from an injected factory.
 * Data flows one way: each houses emission replaces the contents of rows, which the private
 * adapter reads by position, while refreshing and errors drive the spinner and an error dialog.
 * User actions flow back: pull to refresh calls refresh, reaching the bottom calls load, and a tap
 * opens HouseDetailActivity with the house id. Injection in onAttach must come before
 * onCreateView, which reads viewModelFactory.
 */
package soldelia.price.dto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;
import soldelia.price.app.R;
import soldelia.price.app.house.detail.HouseDetailActivity;
import soldelia.price.app.house.dto.House;
import soldelia.price.app.house.list.HouseListViewModel;
import soldelia.price.util.AppUtils;
import soldelia.price.util.ErrorMessageHelper;

/**
 * A list of houses from its host's house list view model (a category tab, the search results or
 * the member's own listings): pull to refresh, the next page when the end is reached, a house's
 * detail on a tap.
 */
public class HouseListFragment extends Fragment {

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    public HouseListViewModel viewModel;

    public final List<House> rows = new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so viewModelFactory is filled in by the time
        // onCreateView asks the provider for the view model.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_list, container, false);
        SwipeRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        HouseAdapter adapter = new HouseAdapter();
        recyclerView.setAdapter(adapter);

        // Scoped to this fragment, so the view model outlives configuration changes but belongs to
        // this fragment instance alone.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(HouseListViewModel.class);
        // The view lifecycle owner stops these observers when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        viewModel.houses.observe(getViewLifecycleOwner(), list -> {
            // Each emission replaces rows entirely rather than appending, so a page shown earlier
            // stays on screen only if the new list still contains it; a null list or null houses
            // leaves the list empty.
            rows.clear();
            if (list != null && list.getHouses() != null) {
                rows.addAll(list.getHouses());
            }
            // With no diffing in the adapter, every row is rebound on each emission.
            adapter.notifyDataSetChanged();
        });
        // A null value counts as not refreshing, since only Boolean.TRUE turns the spinner on.
        viewModel.refreshing.observe(getViewLifecycleOwner(), on -> refreshLayout.setRefreshing(Boolean.TRUE.equals(on)));
        viewModel.errors.observe(getViewLifecycleOwner(), error ->
                AppUtils.showErrorDialog(getContext(), ErrorMessageHelper.getMessage(error, getContext())));
        refreshLayout.setOnRefreshListener(viewModel::refresh);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) turns false once the last row is reached. onScrolled
                // fires on every scroll step, so the loading check keeps load from being called
                // again while a page is in flight. A null hasMore blocks the call, and a null
                // loading allows it.
                if (!view.canScrollVertically(1) && Boolean.TRUE.equals(viewModel.hasMore.getValue())
                        && !Boolean.TRUE.equals(viewModel.loading.getValue())) {
                    viewModel.load();
                }
            }
        });
        return view;
    }

    private final class HouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row
            // view; its child views are looked up again on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_list, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The house captured here is the one bound at this position, so the click listener set
            // on the next line opens the house currently shown in this holder.
            House house = rows.get(position);
            holder.itemView.setOnClickListener(v -> startActivity(new Intent(v.getContext(), HouseDetailActivity.class).putExtra("extra_item_id", house.getId())));
            ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(house.getDisplayName());
            ((TextView) holder.itemView.findViewById(R.id.tvDistrict)).setText(house.getDistrictDisplay());
            ((TextView) holder.itemView.findViewById(R.id.tvPrice)).setText(
                    house.getSellPriceDisplay().isEmpty() ? house.getRentPriceDisplay() : house.getSellPriceDisplay());
        }

        @Override
        public int getItemCount() {
            // Counts the same rows list that the houses observer clears and refills.
            return rows.size();
        }
    }
}
