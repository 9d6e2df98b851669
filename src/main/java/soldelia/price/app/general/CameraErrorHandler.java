/*
 * Error callback given to Fotoapparat in TakePhotoActivity.onCreate; it casts its argument to
 * CameraException, formats it into a local string and returns Unit, so a camera error changes
 * nothing on screen.
 */
package soldelia.price.app.general;

import io.fotoapparat.exception.camera.CameraException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CameraErrorHandler extends Lambda implements Function1 {
    public static final CameraErrorHandler INSTANCE = new CameraErrorHandler();

    public CameraErrorHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        CameraException error = (CameraException)value;
        String message = "error = " + error;
        return Unit.INSTANCE;
    }
}
