/*
 * A confirmation dialog whose post button runs an optional callback and whose cancel button only
 * dismisses.
 */
package soldelia.price.app.car.home;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import soldelia.price.app.R;

/** Asks whether to post a car for sale; the post button runs the action given. */
public class CarActionDialog extends DialogFragment {
    public final Function0<Unit> onPost;

    /**
     * The fragment manager uses this no-argument constructor when it recreates the dialog, so a
     * recreated dialog has no callback and its post button does nothing.
     */
    public CarActionDialog() {
        this.onPost = null;
    }

    public CarActionDialog(Function0<Unit> onPost) {
        this.onPost = onPost;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.car_create)
                .setPositiveButton(R.string.car_action_post, (dialog, which) -> {
                    // The null check covers that recreated case; the dialog closes after either
                    // button regardless.
                    if (onPost != null) onPost.invoke();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
