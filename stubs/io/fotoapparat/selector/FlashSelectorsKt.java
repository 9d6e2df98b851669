package io.fotoapparat.selector;

import io.fotoapparat.parameter.Flash;
import kotlin.jvm.functions.Function1;

/** Stand-in for Fotoapparat (io.fotoapparat:fotoapparat 2.x, which no registry serves here): flash selectors. */
public final class FlashSelectorsKt {
    private FlashSelectorsKt() {
    }

    public static Function1<Iterable<? extends Flash>, Flash> off() {
        return SelectorsKt.single((Flash) Flash.Off.INSTANCE);
    }
}
