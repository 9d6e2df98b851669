/*
 * Click handler for the remover's notice, with the button's choice fixed when it is built. 0 opens
 * the brush editor on the remover's photo; any other value closes the remover.
 */
package soldelia.price.photochooser;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The buttons of the plate remover's "no plate found" notice: 0 draws over the plate by hand (the
 * brush editor, whose result the remover passes on), 1 leaves.
 */
public class DialogAction implements DialogInterface.OnClickListener {
    public final int action;
    public final PhotoRemovePlateActivity activity;

    public DialogAction(int action, PhotoRemovePlateActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any action other than 0, not just 1, closes the remover.
        if (action == 0) {
            Intent intent = new Intent(activity, PhotoBrushDrawingActivity.class);
            intent.putExtra("extra_photo_path", activity.photoPath);
            // The brush editor is started for a result with request code 10003, which the
            // remover's result handling must check for.
            activity.startActivityForResult(intent, 10003);
        } else {
            // Ends the remover and runs its shared-element exit transition if it has one.
            activity.supportFinishAfterTransition();
        }
    }
}
