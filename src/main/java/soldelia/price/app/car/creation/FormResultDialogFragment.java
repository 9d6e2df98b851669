/*
 * Reports a published listing with car_form_published formatted with the extra_item_id argument.
 * Its only button finishes the host activity with supportFinishAfterTransition.
 */
package soldelia.price.app.car.creation;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soldelia.price.app.R;

/** Tells that the listing ("extra_item_id") is published; OK closes the form. */
public class FormResultDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing extra_item_id argument is formatted as null rather than failing.
        return new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.car_form_published, requireArguments().getString("extra_item_id")))
                .setPositiveButton(R.string.pr_general_ok, (dialog, which) -> requireActivity().supportFinishAfterTransition())
                .create();
    }
}
