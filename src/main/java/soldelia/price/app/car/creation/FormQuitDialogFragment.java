/*
 * Asks the user to confirm leaving the car form. Confirm finishes the host activity with
 * supportFinishAfterTransition; cancel only closes the dialog.
 */
package soldelia.price.app.car.creation;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soldelia.price.app.R;

/** Asks whether to leave the form (its listing's status "BUNDLE_KEY_CAR_STATUS": a listed car keeps its listing); confirm closes it. */
public class FormQuitDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without arguments. A missing status
        // key falls back to empty, which picks car_form_quit; any non-empty status picks
        // car_form_quit_edit.
        String status = requireArguments().getString("BUNDLE_KEY_CAR_STATUS", "");
        return new AlertDialog.Builder(requireContext())
                .setMessage(status.isEmpty() ? R.string.car_form_quit : R.string.car_form_quit_edit)
                .setPositiveButton(R.string.pr_general_confirm, (dialog, which) -> requireActivity().supportFinishAfterTransition())
                .setNegativeButton(R.string.pr_general_cancel, null)
                .create();
    }
}
