package soldelia.price.app.general;

import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import o0.a.b.d;
import o0.a.e;
import o0.a.k;
import o0.a.n.a_2;
import o0.a.s.g;
import o0.a.s.i;
import o0.a.t.c;

/**
 * Expands the flash choice buttons, then reads the current camera parameters so FlashStateCallback
 * can mark the active mode.
 */
public final class FlashSwitchListener implements View.OnClickListener {
    public final TakePhotoActivity activity;

    public FlashSwitchListener(TakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TakePhotoActivity.updateFlashButtons(this.activity, true);
        k fotoapparat = TakePhotoActivity.requireFotoapparat(this.activity);
        fotoapparat.h_3.b();
        a_2 executor = fotoapparat.g;
        g device = fotoapparat.e;
        e operation = new e(device);
        // The query runs on the camera executor; its future is wrapped so the callback runs on the
        // library's result executor, not on the click thread.
        Future future = executor.a(new a_2.a_3<>(true, operation));
        c logger = fotoapparat.h_3;
        ExecutorService pendingResultExecutor = i.c;
        d pendingResult = new d<>(future, logger, pendingResultExecutor);
        FlashStateCallback callback = new FlashStateCallback(this);
        pendingResult.c.execute(new o0.a.b.a_2(pendingResult, callback));
    }
}
