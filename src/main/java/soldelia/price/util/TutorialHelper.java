/*
 * Rebuilds the helper whenever a different context object is passed and rereads the dismissed flag
 * from the "TUTORIAL" preferences, so the dialog field belongs to the screen that asked last.
 * setTutorialShown sets the in-memory flag and saves it, and later helpers start from the saved
 * value.
 */
package soldelia.price.util;

import android.app.Dialog;
import android.content.Context;

/**
 * The favourite merchants' first-use tutorial: whether it was dismissed (kept in preferences, so it
 * shows until then) and the dialog now on screen. One helper a screen context.
 */
public class TutorialHelper {

    private static final String PREFS = "TUTORIAL";
    private static final String KEY = "favourite_merchant_list_shown";
    private static TutorialHelper instance;

    public final Context context;
    public Dialog dialog;
    public boolean tutorialShown;

    private TutorialHelper(Context context) {
        this.context = context;
        tutorialShown = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }

    public static TutorialHelper getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new TutorialHelper(context);
        }
        return instance;
    }

    /** The tutorial is not shown again. */
    public void setTutorialShown() {
        tutorialShown = true;
        // apply() writes in the background; the field set above already reflects the change for
        // this helper.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, true).apply();
    }
}
