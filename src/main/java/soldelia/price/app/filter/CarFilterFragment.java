/*
 * Lists the search suggestions held by the host CarListActivity's search repository. Every time
 * that LiveData changes, the list is rebuilt with one text row per suggestion, and tapping a row
 * hands that suggestion back to the repository.
 */
package soldelia.price.app.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import soldelia.price.app.R;
import soldelia.price.app.car.list.CarListActivity;
import soldelia.price.app.car.list.CarSearchRepository;
import soldelia.price.dto.TSearchSuggestionItem;

/** The suggestions for the words being typed in the car search; a tap searches the suggestion. */
public class CarFilterFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_home, container, false);
        LinearLayout rows = view.findViewById(R.id.loSections);
        // The cast requires a CarListActivity host; any other activity throws here.
        CarSearchRepository search = ((CarListActivity) requireActivity()).getViewModel().searchRepository;
        search.suggestions.observe(getViewLifecycleOwner(), suggestions -> {
            // Rows are removed before the null check, so a null list clears the page.
            rows.removeAllViews();
            if (suggestions == null) {
                return;
            }
            for (TSearchSuggestionItem item : suggestions) {
                TextView row = new TextView(getContext());
                // These padding values are pixels, not dp.
                row.setPadding(16, 16, 16, 16);
                row.setText(item.getFullName());
                row.setOnClickListener(v -> search.selectSuggestion(item));
                rows.addView(row);
            }
        });
        return view;
    }
}
