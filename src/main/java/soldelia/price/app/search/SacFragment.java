/*
 * Shows SacViewModel's rows in a ListView through an ArrayAdapter, and each emitted list replaces
 * the adapter's contents. The view model comes from the activity's ViewModelProvider with its
 * viewModelFactory, so it is shared with SacActivity. Taps go back to SacActivity.search.
 */
package soldelia.price.app.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.app.R;

/**
 * The rows under the search box of {@link SacActivity}: hot and recent searches, or the
 * suggestions for the typed text ({@link SacViewModel#rows}). Tapping a query searches for it.
 */
public class SacFragment extends Fragment {

    /**
     * Created in onViewCreated and used by both the click listener and the observer.
     */
    private ArrayAdapter<SacViewModel.Row> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sac, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be SacActivity; any other activity makes this cast throw.
        final SacActivity activity = (SacActivity) requireActivity();
        ListView list = view.findViewById(R.id.sacList);
        adapter = new ArrayAdapter<SacViewModel.Row>(activity, R.layout.cell_sac_row, R.id.sacRowText, new ArrayList<SacViewModel.Row>()) {
            @Override
            public boolean isEnabled(int position) {
                // Title rows report as disabled, so ListView neither highlights them nor delivers
                // their clicks; only query rows reach the click listener.
                return !getItem(position).title;
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // Title rows get the sac_title_bg colour and all others a transparent one. Both
                // cases are set because a recycled row view keeps its previous background.
                row.setBackgroundResource(getItem(position).title ? R.color.sac_title_bg : android.R.color.transparent);
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The tapped row's text is the query: a row with text "rice" calls search("rice").
                activity.search(adapter.getItem(position).text);
            }
        });
        SacViewModel viewModel = new ViewModelProvider(activity, activity.viewModelFactory).get(SacViewModel.class);
        // Observing with the view's lifecycle owner stops updates once the view is destroyed, and
        // a new view gets the latest list when it starts observing.
        viewModel.rows.observe(getViewLifecycleOwner(), new Observer<List<SacViewModel.Row>>() {
            @Override
            public void onChanged(List<SacViewModel.Row> rows) {
                // Clearing and then adding replaces the whole list, so an empty list empties the
                // screen.
                adapter.clear();
                adapter.addAll(rows);
            }
        });
    }
}
