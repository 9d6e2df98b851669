/*
 * Shows HouseSortViewModel's current sort options as a plain item list. Picking one writes its id
 * into the repository's query, then emits the option on optionSelections so that subscribers can
 * reload with that sort.
 */
package soldelia.price.app.house.list;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;
import soldelia.price.app.R;
import soldelia.price.base.dto.TOption;

/** The sort options of the search's rent-or-sell type (HouseSortViewModel); the one picked sorts the list. */
public class HouseSortingFragment extends DialogFragment {

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    @Override
    public void onAttach(@NonNull Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        HouseSortViewModel viewModel = new ViewModelProvider(this, viewModelFactory).get(HouseSortViewModel.class);
        // Read once, when the dialog is built. With no sort group yet the dialog has no items, and
        // later changes do not update it.
        List<TOption> options = viewModel.sortGroup.getValue() != null ? viewModel.sortGroup.getValue().getOption() : new ArrayList<>();
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = options.get(i).getOptionName();
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.house_sort)
                .setItems(names, (dialog, which) -> {
                    // The sort is set before the option is emitted, so anything that reloads on
                    // optionSelections already uses it. which indexes options because names was
                    // built from the same list.
                    viewModel.repository.query.sort = options.get(which).getOptionId();
                    viewModel.repository.optionSelections.onNext(options.get(which));
                })
                .create();
    }
}
