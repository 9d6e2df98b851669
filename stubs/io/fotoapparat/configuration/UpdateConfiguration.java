package io.fotoapparat.configuration;

import kotlin.jvm.functions.Function1;

/** Stand-in for Fotoapparat (io.fotoapparat:fotoapparat 2.x, which no registry serves here): the selectors to change on a running camera; null keeps the current one. */
public final class UpdateConfiguration {
    public final Function1 flashMode;

    private UpdateConfiguration(Function1 flashMode) {
        this.flashMode = flashMode;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        Function1 flashMode;

        public Builder flash(Function1 selector) {
            flashMode = selector;
            return this;
        }

        public UpdateConfiguration build() {
            return new UpdateConfiguration(flashMode);
        }
    }
}
