package io.fotoapparat.selector;

import io.fotoapparat.parameter.Resolution;
import kotlin.jvm.functions.Function1;

/** Stand-in for Fotoapparat (io.fotoapparat:fotoapparat 2.x, which no registry serves here): resolution selectors. */
public final class ResolutionSelectorsKt {
    private ResolutionSelectorsKt() {
    }

    /** The largest by area. */
    public static Function1<Iterable<? extends Resolution>, Resolution> highestResolution() {
        return values -> {
            Resolution best = null;
            for (Resolution r : values) {
                if (best == null || r.getArea() > best.getArea()) {
                    best = r;
                }
            }
            return best;
        };
    }
}
