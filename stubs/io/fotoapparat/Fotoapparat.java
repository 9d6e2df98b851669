/*
 * Selectors given to the constructor or switchTo pick a lens and flash from fixed lists; start and
 * takePicture work from that choice, not from a camera device as in the library.
 */
package io.fotoapparat;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.List;

import io.fotoapparat.characteristic.LensPosition;
import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.exception.camera.CameraException;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.parameter.camera.CameraParameters;
import io.fotoapparat.result.PendingResult;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.view.CameraView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for Fotoapparat (io.fotoapparat:fotoapparat 2.x, not served): the camera is a device, so
 * this one is a virtual device with a back and a front camera. Each offers the resolutions 640x480,
 * 320x180 and 160x90, the flash modes off, on and auto, and focus modes; a picture is a frame of the
 * chosen resolution in the camera's own colour (BACK_FRAME_COLOR, FRONT_FRAME_COLOR), which the
 * preview shows too. Operations run in order on one camera thread; results reach the main thread.
 */
public class Fotoapparat {

    public static final int BACK_FRAME_COLOR = 0xFF3366CC;
    public static final int FRONT_FRAME_COLOR = 0xFFCC6633;
    static final List<Resolution> RESOLUTIONS = Arrays.asList(new Resolution(640, 480), new Resolution(320, 180), new Resolution(160, 90));
    static final List<Flash> FLASHES = Arrays.asList(Flash.Off.INSTANCE, Flash.On.INSTANCE, Flash.Auto.INSTANCE);
    static final List<FocusMode> FOCUS_MODES = Arrays.asList(FocusMode.ContinuousFocusPicture.INSTANCE, FocusMode.Fixed.INSTANCE, FocusMode.Auto.INSTANCE);
    static final List<LensPosition> LENSES = Arrays.asList(LensPosition.Back.INSTANCE, LensPosition.Front.INSTANCE);

    private final CameraView view;
    private final Function1<CameraException, ?> cameraErrorCallback;
    private volatile LensPosition lens;
    private volatile CameraConfiguration configuration;
    private volatile Flash flash;
    private volatile boolean started;

    /**
     * Context and scaleType are ignored, unlike in the library.
     */
    public Fotoapparat(Context context, CameraView view, Function1<Iterable<? extends LensPosition>, LensPosition> lensPosition,
                       ScaleType scaleType, CameraConfiguration configuration, Function1<CameraException, ?> cameraErrorCallback) {
        this.view = view;
        this.cameraErrorCallback = cameraErrorCallback;
        select(lensPosition, configuration);
    }

    private void select(Function1<Iterable<? extends LensPosition>, LensPosition> lensPosition, CameraConfiguration configuration) {
        this.lens = lensPosition.invoke(LENSES);
        this.configuration = configuration;
        this.flash = configuration.flashMode.invoke(FLASHES);
    }

    private int frameColor() {
        return lens instanceof LensPosition.Front ? FRONT_FRAME_COLOR : BACK_FRAME_COLOR;
    }

    public void start() {
        started = true;
        if (lens == null) {
            cameraErrorCallback.invoke(new CameraException("no camera of the lens asked for"));
            return;
        }
        // Here the preview is just the view's background in the lens colour, where the library
        // shows live camera frames.
        view.setBackgroundColor(frameColor());
    }

    public void stop() {
        started = false;
    }

    public void switchTo(Function1<Iterable<? extends LensPosition>, LensPosition> lensPosition, CameraConfiguration configuration) {
        select(lensPosition, configuration);
        if (started) {
            start();
        }
    }

    public void updateConfiguration(UpdateConfiguration update) {
        if (update.flashMode != null) {
            Flash chosen = (Flash) update.flashMode.invoke(FLASHES);
            if (chosen != null) {
                flash = chosen;
            }
        }
    }

    public PendingResult<Unit> focus() {
        // Completes at once without focusing, where the library runs an autofocus.
        return PendingResult.fromCallable(() -> Unit.INSTANCE);
    }

    public PendingResult<CameraParameters> getCurrentParameters() {
        final Flash flashNow = flash;
        return PendingResult.fromCallable(() -> new CameraParameters(flashNow,
                configuration.focusMode.invoke(FOCUS_MODES), configuration.pictureResolution.invoke(RESOLUTIONS)));
    }

    /** Takes a picture: a frame of the selected resolution in the camera's colour. */
    public PhotoResult takePicture() {
        final int color = frameColor();
        final CameraConfiguration config = configuration;
        return PhotoResult.fromBitmap(PendingResult.fromCallable(() -> {
            if (!started) {
                throw new CameraException("camera not started");
            }
            Resolution resolution = config.pictureResolution.invoke(RESOLUTIONS);
            if (resolution == null) {
                resolution = RESOLUTIONS.get(0);
            }
            Bitmap frame = Bitmap.createBitmap(resolution.width, resolution.height, Bitmap.Config.ARGB_8888);
            frame.eraseColor(color);
            return frame;
        }));
    }
}
