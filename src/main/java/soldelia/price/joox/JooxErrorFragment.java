/*
 * Builds a fixed alert with the JOOX error title, the message and an OK button.
 */
package soldelia.price.joox;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import soldelia.price.app.R;

/** The JOOX player's message that a track could not be played. */
public class JooxErrorFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // As a DialogFragment it is rebuilt with its host, so the alert survives rotation. The
        // null listener on OK only dismisses it.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.joox_error_title)
                .setMessage(R.string.joox_error_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
