/*
 * Lists HouseAutoCompleteViewModel's suggestions for the typed text, one text row each. A tap
 * announces the suggestion picked and then searches its full name through the shared repository.
 */
package soldelia.price.app.house.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;
import soldelia.price.app.R;
import soldelia.price.dto.TSearchSuggestionItem;

/** The suggestions for the keyword typed (HouseAutoCompleteViewModel); a tap searches one. */
public class HouseSearchSuggestionFragment extends Fragment {

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    @Override
    public void onAttach(@NonNull Context context) {
        // Injected before super.onAttach, so the factory is ready for onCreateView.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_search_suggestion, container, false);
        LinearLayout list = view.findViewById(R.id.suggestionList);
        HouseAutoCompleteViewModel viewModel = new ViewModelProvider(this, viewModelFactory).get(HouseAutoCompleteViewModel.class);
        // The rows are replaced on every emission, so the list always shows only the latest
        // suggestions.
        viewModel.suggestions.observe(getViewLifecycleOwner(), items -> {
            list.removeAllViews();
            for (TSearchSuggestionItem item : items) {
                TextView row = new TextView(getContext());
                row.setText(item.getFullName());
                row.setOnClickListener(v -> {
                    // The selection goes out before addSearchItem, which trims the name, stores it
                    // among the recent searches and emits keywordSubmissions and refreshRequests.
                    viewModel.repository.suggestionSelections.onNext(item);
                    viewModel.repository.addSearchItem(item);
                });
                list.addView(row);
            }
        });
        return view;
    }
}
