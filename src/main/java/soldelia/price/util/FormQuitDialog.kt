/*
 * Dialog fragment asked before leaving the house creation form; newInstance stores the listing
 * status in the arguments, and onCreateDialog reads it back to pick the message.
 */
package soldelia.price.util

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import soldelia.price.app.R
import soldelia.price.app.house.creation.HouseCreationViewModel

/**
 * Leaving a creation form that has a draft: save the draft and leave, leave without saving, or stay.
 * A published listing's ("extra_status" "1") changes are saved the same way.
 */
class FormQuitDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only the exact status "1" picks the published message; any other value, or a missing
        // one, gets the draft message.
        val published = "1" == requireArguments().getString("extra_status")
        // Save hands off to the activity-scoped HouseCreationViewModel with true; leaving finishes
        // the activity with its transition; staying only closes the dialog.
        return AlertDialog.Builder(requireContext())
            .setMessage(if (published) R.string.house_form_quit_published else R.string.house_form_quit_draft)
            .setPositiveButton(R.string.house_form_save) { _, _ ->
                ViewModelProvider(requireActivity()).get(HouseCreationViewModel::class.java).save(true)
            }
            .setNegativeButton(R.string.house_form_leave) { _, _ -> requireActivity().supportFinishAfterTransition() }
            .setNeutralButton(R.string.house_form_stay, null)
            .create()
    }

    companion object {
        fun newInstance(status: String): FormQuitDialog {
            val dialog = FormQuitDialog()
            dialog.arguments = Bundle().apply { putString("extra_status", status) }
            return dialog
        }
    }
}
