/*
 * Click handler on btnFlashLightSwitch. It expands the flash picker by fading in the three option
 * buttons and hiding the switch, then asks Fotoapparat for the current camera parameters and hands
 * them to FlashStateCallback, which highlights the active mode.
 */
package soldelia.price.app.general;

import io.fotoapparat.Fotoapparat;

import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;


public final class FlashSwitchListener implements View.OnClickListener {
    public final TakePhotoActivity activity;

    public FlashSwitchListener(TakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TakePhotoActivity.updateFlashButtons(this.activity, true);
        Fotoapparat fotoapparat = TakePhotoActivity.requireFotoapparat(this.activity);
        // The query runs on the camera executor; the callback hears its parameters afterwards.
        FlashStateCallback callback = new FlashStateCallback(this);
        fotoapparat.getCurrentParameters().whenAvailable(callback);
    }
}
