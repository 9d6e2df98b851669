/*
 * Builds the home tab by hand in a vertical layout. It observes the host activity's sections and,
 * on every change, clears the layout and adds a title row per section followed by a plain text row
 * for each of its cars. Tapping a title switches the host's tab; tapping a car opens its detail
 * screen.
 */
package soldelia.price.app.car.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.List;

import soldelia.price.app.R;
import soldelia.price.app.car.detail.CarDetailActivity;
import soldelia.price.app.car.dto.Car;
import soldelia.price.app.car.dto.CarSection;

/**
 * The car channel's home tab: each section of its host's view model with the cars it features; a
 * section's title goes to its tab, a car opens its page.
 */
public class CarHomeFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_home, container, false);
        LinearLayout rows = view.findViewById(R.id.loSections);
        // The cast assumes the host is always CarMainActivity, and any other host throws
        // ClassCastException; observing with the view's lifecycle stops updates once the view is
        // destroyed.
        CarMainViewModel viewModel = ((CarMainActivity) requireActivity()).viewModel;
        viewModel.sectionList.observe(getViewLifecycleOwner(), sections -> show(rows, sections, viewModel));
        return view;
    }

    private void show(LinearLayout rows, List<CarSection> sections, CarMainViewModel viewModel) {
        // Each emission rebuilds everything, so a new list never leaves stale rows; a null list
        // leaves the layout empty.
        rows.removeAllViews();
        if (sections == null) {
            return;
        }
        for (int i = 0; i < sections.size(); i++) {
            CarSection section = sections.get(i);
            // Section i selects tab i + 1 because tab 0 is this home tab: the third section (i =
            // 2) selects tab 3. The final copy lets the click lambda capture the index.
            final int tab = i + 1;
            View title = LayoutInflater.from(getContext()).inflate(R.layout.item_car_list, rows, false);
            ((TextView) title.findViewById(R.id.tvName)).setText(section.getSectionName());
            ((TextView) title.findViewById(R.id.tvInfo)).setText(section.getSectionDesc());
            title.setOnClickListener(v -> viewModel.selectedTab.setValue(tab));
            rows.addView(title);
            // A section without a car list still gets its title row; only its car rows are
            // skipped.
            if (section.getListCar() == null || section.getListCar().getItems() == null) {
                continue;
            }
            for (Car car : section.getListCar().getItems()) {
                TextView row = new TextView(getContext());
                row.setPadding(32, 8, 8, 8);
                row.setText(car.getDisplayName());
                // The car is passed both by its pid and as the whole Serializable object, the same
                // pair of extras the car list sends for its rows.
                row.setOnClickListener(v -> startActivity(new Intent(v.getContext(), CarDetailActivity.class)
                        .putExtra("extra_item_id", car.getPid()).putExtra("extra_item", car)));
                rows.addView(row);
            }
        }
    }
}
