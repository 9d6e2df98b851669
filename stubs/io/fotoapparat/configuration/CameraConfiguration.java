/*
 * Only the flash, focus mode and photo resolution selectors exist here; the library's
 * configuration also carries others, such as preview resolution and JPEG quality.
 */
package io.fotoapparat.configuration;

import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.Resolution;
import kotlin.jvm.functions.Function1;

/** Stand-in for Fotoapparat (io.fotoapparat:fotoapparat 2.x, which no registry serves here): the selectors a camera is opened with; none left out. */
public final class CameraConfiguration {
    public final Function1<Iterable<? extends Flash>, Flash> flashMode;
    public final Function1<Iterable<? extends FocusMode>, FocusMode> focusMode;
    public final Function1<Iterable<? extends Resolution>, Resolution> pictureResolution;

    private CameraConfiguration(Builder builder) {
        flashMode = builder.flashMode;
        focusMode = builder.focusMode;
        pictureResolution = builder.pictureResolution;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        Function1 flashMode = io.fotoapparat.selector.FlashSelectorsKt.off();
        Function1 focusMode = io.fotoapparat.selector.SelectorsKt.single(FocusMode.Fixed.INSTANCE);
        Function1 pictureResolution = io.fotoapparat.selector.ResolutionSelectorsKt.highestResolution();

        public Builder flash(Function1 selector) {
            flashMode = selector;
            return this;
        }

        public Builder focusMode(Function1 selector) {
            focusMode = selector;
            return this;
        }

        public Builder photoResolution(Function1 selector) {
            pictureResolution = selector;
            return this;
        }

        public CameraConfiguration build() {
            return new CameraConfiguration(this);
        }
    }
}
