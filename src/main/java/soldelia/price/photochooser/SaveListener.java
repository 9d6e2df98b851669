/*
 * Handles the result of PhotoEditor's save on the brush editor. Both outcomes hide the progress
 * view; success passes the path on and failure shows the message.
 */
package soldelia.price.photochooser;

import android.view.View;
import android.widget.Toast;

import ja.burhanrashid52.photoeditor.PhotoEditor;

/** The brush editor's save: the drawn photo's file goes back to the caller. */
public class SaveListener implements PhotoEditor.OnSaveListener {
    public final PhotoBrushDrawingActivity activity;

    public SaveListener(PhotoBrushDrawingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String imagePath) {
        // The progress view is hidden before the path is handed back.
        activity._$_findCachedViewById(soldelia.price.app.R.id.progressView).setVisibility(View.GONE);
        activity.returnOutputPath(imagePath);
    }

    @Override
    public void onFailure(Exception exception) {
        activity._$_findCachedViewById(soldelia.price.app.R.id.progressView).setVisibility(View.GONE);
        // A null message shows as "null".
        Toast.makeText(activity, String.valueOf(exception.getMessage()), Toast.LENGTH_SHORT).show();
    }
}
