/*
 * Builds the filter form by hand from HouseFilterViewModel's filter, with a checkbox for each
 * option and the apartment-or-commercial radio pair. Taps edit the view model's working copy
 * (internalDirtyListProductFilter), and commitChanges is asked to count again; the count is shown
 * on the search button. The search button applies the working copy through the repository. The
 * recent searches come from HouseSearchViewModel, and tapping one searches it again.
 */
package soldelia.price.app.house.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;
import soldelia.price.app.R;
import soldelia.price.dto.TProductFilter;
import soldelia.price.dto.TProductFilterGroup;
import soldelia.price.dto.TSearchSuggestionItem;

/**
 * The property search's filter (HouseFilterViewModel): apartment or commercial, each filter group's
 * options, how many houses the choice finds, the search button; and the recent searches
 * (HouseSearchViewModel), a tap searching one again.
 */
public class HouseSearchFilterFragment extends Fragment {

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    public HouseFilterViewModel viewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection comes before super.onAttach, so viewModelFactory is set before onCreateView
        // reads it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_search_filter, container, false);
        LinearLayout groups = view.findViewById(R.id.filterGroups);
        LinearLayout recent = view.findViewById(R.id.recentSearches);
        RadioGroup aoc = view.findViewById(R.id.rgAoc);
        TextView search = view.findViewById(R.id.btnSearch);
        View progress = view.findViewById(R.id.progressView);
        // Both view models are scoped to this fragment, not to its activity.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(HouseFilterViewModel.class);
        HouseSearchViewModel searches = new ViewModelProvider(this, viewModelFactory).get(HouseSearchViewModel.class);

        // The whole group list is rebuilt on every emission, and each box's tick mirrors the
        // emitted filter's selections.
        viewModel.listPropertyFilter.observe(getViewLifecycleOwner(), filter -> {
            groups.removeAllViews();
            List<TProductFilterGroup> combined = filter.getCombined();
            // choose looks groups up by this index in the view model's working copy, so both lists
            // must hold the groups in the same order.
            for (int i = 0; i < combined.size(); i++) {
                TProductFilterGroup group = combined.get(i);
                TextView title = new TextView(getContext());
                title.setText(group.getGroupName());
                groups.addView(title);
                for (TProductFilter option : group.getFilters()) {
                    CheckBox box = new CheckBox(getContext());
                    box.setText(option.getDisplayName());
                    box.setChecked(group.containSelection(option));
                    final int index = i;
                    box.setOnClickListener(v -> choose(index, option));
                    groups.addView(box);
                }
            }
        });
        viewModel.aocIndex.observe(getViewLifecycleOwner(), index ->
                aoc.check(index == 1 ? R.id.rbCommercial : R.id.rbApartment));
        aoc.setOnCheckedChangeListener((radioGroup, id) -> {
            String choice = id == R.id.rbCommercial ? "c" : "a";
            // aoc.check above also calls this listener. Comparing with viewModel.aoc stops a check
            // that matches the current choice from calling changeAoc again, and nothing happens
            // before the working copy is loaded.
            if (viewModel.internalDirtyListProductFilter != null && !choice.equals(viewModel.aoc)) {
                viewModel.changeAoc(choice);
            }
        });
        viewModel.filterLoading.observe(getViewLifecycleOwner(), on -> progress.setVisibility(Boolean.TRUE.equals(on) ? View.VISIBLE : View.GONE));
        viewModel.count.observe(getViewLifecycleOwner(), count -> search.setText(getString(R.string.house_filter_count, count)));
        search.setOnClickListener(v -> {
            if (viewModel.internalDirtyListProductFilter != null) {
                // applyFilter emits filterUpdates and filterChanges, which starts the list again
                // from the new filter.
                viewModel.repository.applyFilter(viewModel.internalDirtyListProductFilter);
            }
        });

        searches.suggestions.observe(getViewLifecycleOwner(), keywords -> {
            recent.removeAllViews();
            for (String keyword : keywords) {
                TextView row = new TextView(getContext());
                row.setText(keyword);
                // Emits the selection first, then addSearchItem, which moves the keyword to the
                // front of the recent searches.
                row.setOnClickListener(v -> {
                    TSearchSuggestionItem item = new TSearchSuggestionItem();
                    item.setFullName(keyword);
                    searches.repository.suggestionSelections.onNext(item);
                    searches.repository.addSearchItem(item);
                });
                recent.addView(row);
            }
        });
        return view;
    }

    /** Ticks or unticks an option (a single-choice group keeps only the one picked) and counts again. */
    private void choose(int index, TProductFilter option) {
        // A "radio" group ends with exactly the option tapped. Other groups toggle: a selection of
        // {1} becomes {} when 1 is tapped, and {3} when 3 is then tapped.
        TProductFilterGroup group = viewModel.internalDirtyListProductFilter.getCombined().get(index);
        if ("radio".equals(group.getInputType())) {
            group.clearSelection();
            group.addSelection(option);
        } else if (group.containSelection(option)) {
            group.removeSelection(option);
        } else {
            group.addSelection(option);
        }
        // The group and its index are set before commitChanges is called.
        viewModel.internalCurrentGroupIndex = index;
        viewModel.internalCurrentDirtyGroup = group;
        viewModel.commitChanges();
    }
}
