/*
 * Shows a dialog saying that the listing whose id is in the "extra_item_id" argument was
 * published. The view button opens HouseDetailActivity with that id, and both buttons finish the
 * activity that hosts the form.
 */
package soldelia.price.app.house.creation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soldelia.price.app.R;
import soldelia.price.app.house.detail.HouseDetailActivity;

/** The listing published ("extra_item_id" its id): its page can be opened; either way the form closes. */
public class FormResultFragment extends DialogFragment {

    /**
     * Companion has no members and a private constructor, so this is its only instance.
     */
    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws when the fragment was created without arguments; a missing key
        // gives a null id, which is shown and passed on as it is.
        String id = requireArguments().getString("extra_item_id");
        return new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.house_form_published, id))
                .setPositiveButton(R.string.house_form_view, (dialog, which) -> {
                    startActivity(new Intent(requireContext(), HouseDetailActivity.class).putExtra("extra_item_id", id));
                    // The detail screen is started before the form finishes, so it opens in place
                    // of the form.
                    requireActivity().supportFinishAfterTransition();
                })
                .setNegativeButton(R.string.pr_general_ok, (dialog, which) -> requireActivity().supportFinishAfterTransition())
                .create();
    }
}
