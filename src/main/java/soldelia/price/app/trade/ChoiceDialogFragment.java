/*
 * Shows a single-choice list dialog whose tap handling is left wholly to the given listener.
 */
package soldelia.price.app.trade;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** A dialog listing choices, one of them checked; the listener hears the one tapped. */
public class ChoiceDialogFragment extends DialogFragment {
    /**
     * These are plain fields set by newInstance, not fragment arguments; they must be set before
     * the dialog is created.
     */
    public String[] choices;
    public DialogInterface.OnClickListener listener;
    /**
     * The index shown as selected when the dialog opens; AlertDialog treats -1 as no selection.
     */
    public int checked;

    public static ChoiceDialogFragment newInstance(String[] choices, DialogInterface.OnClickListener listener, int checked) {
        ChoiceDialogFragment fragment = new ChoiceDialogFragment();
        fragment.choices = choices;
        fragment.listener = listener;
        fragment.checked = checked;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog does not close itself on a tap; the listener decides, as FilterChoiceListener
        // does with dismiss.
        return new AlertDialog.Builder(requireActivity()).setSingleChoiceItems(choices, checked, listener).create();
    }
}
