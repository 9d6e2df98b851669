/*
 * Serves only as a namespace for the Callback interface through which a dialog reports how it was
 * closed. The private constructor keeps it from being instantiated.
 */
package soldelia.price.util;

/**
 * Types shared by the app's alert dialogs (AppNavigator.showAlertDialog and the screens that ask
 * it for a dialog).
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /** Told which way an alert dialog was closed. */
    public interface Callback {
        /** The confirm (positive) button was pressed. */
        void onConfirm();

        /** The dialog was cancelled: negative button, back key or a touch outside. */
        void onCancel();
    }
}
