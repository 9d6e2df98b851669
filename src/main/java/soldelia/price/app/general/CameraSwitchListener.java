/*
 * Click handler reused for two TakePhotoActivity buttons, chosen by the action code passed in
 * onCreate. Code 0, on btnCameraSwitch, flips the activity's cameraMode between the back and front
 * singletons and has Fotoapparat switch to that mode's lens selector and configuration. Code 1, on
 * btnBack, acts as the back key.
 */
package soldelia.price.app.general;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.configuration.CameraConfiguration;

import android.view.View;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;


public final class CameraSwitchListener implements View.OnClickListener {
    public final int action;
    public final Object owner;

    public CameraSwitchListener(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                throw null;
            }

            ((TakePhotoActivity)this.owner).onBackPressed();
        } else {
            TakePhotoActivity activity = (TakePhotoActivity)this.owner;
            TakePhotoActivity.CameraMode current = activity.cameraMode;
            // next starts as front and becomes back only when the current mode is front, so back
            // goes to front and front goes to back.
            TakePhotoActivity.CameraMode next = TakePhotoActivity.CameraMode.FrontCameraMode.INSTANCE;
            if (Objects.equals(current, next)) {
                next = TakePhotoActivity.CameraMode.BackCameraMode.INSTANCE;
            } else if (!Objects.equals(current, TakePhotoActivity.CameraMode.BackCameraMode.INSTANCE)) {
                throw new NoWhenBranchMatchedException();
            }

            // The field is written before it is read again below, so switchTo gets the new mode's
            // lens and configuration.
            activity.cameraMode = next;
            Fotoapparat fotoapparat = TakePhotoActivity.requireFotoapparat((TakePhotoActivity)this.owner);
            TakePhotoActivity.CameraMode mode = ((TakePhotoActivity)this.owner).cameraMode;
            Function1 lensPosition = mode.lensPosition;
            CameraConfiguration configuration = mode.cameraConfiguration;
            fotoapparat.switchTo(lensPosition, configuration);
        }

    }
}
