/*
 * Handles the result of PhotoEditor's save on the plate remover. Success hands the saved file's
 * path to the activity; failure shows the exception message as a short toast.
 */
package soldelia.price.photochooser;

import android.widget.Toast;

import ja.burhanrashid52.photoeditor.PhotoEditor;

/** The plate remover's save: the blurred photo's file goes back to the caller. */
public class OnSaveListener implements PhotoEditor.OnSaveListener {
    public final PhotoRemovePlateActivity activity;

    public OnSaveListener(PhotoRemovePlateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String imagePath) {
        activity.returnOutputPath(imagePath);
    }

    @Override
    public void onFailure(Exception exception) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        Toast.makeText(activity, String.valueOf(exception.getMessage()), Toast.LENGTH_SHORT).show();
    }
}
