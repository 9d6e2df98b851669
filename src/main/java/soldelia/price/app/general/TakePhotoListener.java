package soldelia.price.app.general;

import android.view.View;

import soldelia.price.util.BitmapSaver;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import o0.a.d;
import o0.a.k;
import o0.a.n.a_2;
import o0.a.s.g;
import o0.a.s.i;
import o0.a.t.c;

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
        k fotoapparat = TakePhotoActivity.requireFotoapparat(this.activity);
        fotoapparat.h_3.b();
        fotoapparat.h_3.b();
        a_2 executor = fotoapparat.g;
        g device = fotoapparat.e;
        d focusOperation = new d(device);
        // Focus and capture are both queued on the same executor, so the capture runs after the
        // focus request.
        Future focusFuture = executor.a(new a_2.a_3<>(true, focusOperation));
        ExecutorService pendingResultExecutor = i.c;
        fotoapparat.h_3.b();
        a_2 photoExecutor = fotoapparat.g;
        g photoDevice = fotoapparat.e;
        o0.a.j photoOperation = new o0.a.j(photoDevice);
        Future photoFuture = photoExecutor.a(new a_2.a_3<>(true, photoOperation));
        c photoLogger = fotoapparat.h_3;
        o0.a.b.d photoPending = new o0.a.b.d<>(photoFuture, photoLogger, pendingResultExecutor);
        o0.a.b.g photoResult = new o0.a.b.g(photoPending);
        File fileName = BitmapSaver.createImageFile(this.activity);
        // If no image file can be created, the photo is still captured but never saved, and the
        // activity stays open.
        if (fileName != null) {
            fileName.getAbsolutePath();
            o0.a.b.d pendingPhoto = photoResult.a;
            o0.a.r.b_2 settings = o0.a.r.b_2.a;
            o0.a.b.h.a_2 transformer = new o0.a.b.h.a_2(fileName, settings);
            o0.a.b.c saveCall = new o0.a.b.c<>(pendingPhoto, transformer);
            // Saving runs as a FutureTask on the result executor, so the callback below fires only
            // after the file is written.
            FutureTask task = new FutureTask<>(saveCall);
            pendingPhoto.c.execute(task);
            c logger = pendingPhoto.b;
            Executor resultExecutor = pendingPhoto.c;
            o0.a.b.d savedResult = new o0.a.b.d<>(task, logger, resultExecutor);
            PhotoResultCallback callback = new PhotoResultCallback(this, fileName, photoResult);
            savedResult.c.execute(new o0.a.b.a_2(savedResult, callback));
        }

    }
}
