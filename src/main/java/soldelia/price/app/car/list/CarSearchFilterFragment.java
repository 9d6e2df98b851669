/*
 * Lists the car filters as bold group titles, each followed by its choices as plain rows. It
 * observes the search's filterList and rebuilds the layout on every change; tapping a choice
 * records it in the search, which then shows the cars.
 */
package soldelia.price.app.car.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import soldelia.price.app.R;
import soldelia.price.dto.TProductFilter;
import soldelia.price.dto.TProductFilterGroup;

/** The car search's filters: each group of the cars' filters with its choices; a choice shows the cars it leaves. */
public class CarSearchFilterFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the vertical container loSections of the home tab's layout is used; the cast
        // assumes the host is CarListActivity.
        View view = inflater.inflate(R.layout.fragment_car_home, container, false);
        LinearLayout rows = view.findViewById(R.id.loSections);
        CarSearchRepository search = ((CarListActivity) requireActivity()).getViewModel().searchRepository;
        search.filterList.observe(getViewLifecycleOwner(), filters -> {
            rows.removeAllViews();
            // No filters, or no car filters, leave the layout empty.
            if (filters == null || filters.getCar() == null) {
                return;
            }
            for (TProductFilterGroup group : filters.getCar()) {
                TextView title = new TextView(getContext());
                title.setText(group.getGroupName());
                title.setTypeface(null, android.graphics.Typeface.BOLD);
                rows.addView(title);
                for (TProductFilter filter : group.getFilters()) {
                    TextView row = new TextView(getContext());
                    row.setPadding(32, 8, 8, 8);
                    row.setText(filter.getDisplayName());
                    // The click records this filter as its group's only choice, replacing any
                    // earlier one in that group, and triggers the car list.
                    row.setOnClickListener(v -> search.selectFilter(group.getGroupId(), filter.getFilterId()));
                    rows.addView(row);
                }
            }
        });
        // The request starts after the observer is set, and runs again each time the view is
        // created.
        search.loadFilters();
        return view;
    }
}
