package soldelia.price.app.general;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.result.PhotoResult;

import android.view.View;

import soldelia.price.util.BitmapSaver;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;


/**
 * Queues a focus, then a capture, then saves the captured photo to a new image file and returns
 * its path.
 */
public final class TakePhotoListener implements View.OnClickListener {
    public final TakePhotoActivity activity;

    public TakePhotoListener(TakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Fotoapparat fotoapparat = TakePhotoActivity.requireFotoapparat(this.activity);
        // Focus and capture are both queued on the camera's executor, so the capture runs after the
        // focus request.
        fotoapparat.focus();
        PhotoResult photoResult = fotoapparat.takePicture();
        File fileName = BitmapSaver.createImageFile(this.activity);
        // If no image file can be created, the photo is still captured but never saved, and the
        // activity stays open.
        if (fileName != null) {
            fileName.getAbsolutePath();
            // The callback fires only after the file is written.
            PhotoResultCallback callback = new PhotoResultCallback(this, fileName, photoResult);
            photoResult.saveToFile(fileName).whenAvailable(callback);
        }

    }
}
