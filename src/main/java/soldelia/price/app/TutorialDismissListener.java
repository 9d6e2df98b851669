/*
 * Works on the TutorialHelper's shared dialog field, which it clears after closing the dialog.
 */
package soldelia.price.app;

import android.view.View;

import soldelia.price.util.TutorialHelper;

/** The tutorial dialog's dismiss button: closes the dialog and marks the tutorial shown. */
public class TutorialDismissListener implements View.OnClickListener {

    private final TutorialHelper tutorialHelper;

    public TutorialDismissListener(TutorialHelper tutorialHelper) {
        this.tutorialHelper = tutorialHelper;
    }

    @Override
    public void onClick(View v) {
        // Recorded first, so the tutorial counts as shown even when no dialog is open.
        tutorialHelper.setTutorialShown();
        if (tutorialHelper.dialog != null) {
            tutorialHelper.dialog.dismiss();
            // Clearing the field means a second tap finds null and only records the flag again.
            tutorialHelper.dialog = null;
        }
    }
}
