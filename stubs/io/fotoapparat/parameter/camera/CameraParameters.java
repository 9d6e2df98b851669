package io.fotoapparat.parameter.camera;

import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.Resolution;

/** Stand-in for Fotoapparat (io.fotoapparat:fotoapparat 2.x, which no registry serves here): the parameters the camera runs with. */
public final class CameraParameters {
    public final Flash flashMode;
    public final FocusMode focusMode;
    public final Resolution pictureResolution;

    public CameraParameters(Flash flashMode, FocusMode focusMode, Resolution pictureResolution) {
        this.flashMode = flashMode;
        this.focusMode = focusMode;
        this.pictureResolution = pictureResolution;
    }

    public Flash getFlashMode() {
        return flashMode;
    }
}
