package io.fotoapparat.selector;

import java.util.ArrayList;
import java.util.List;

import io.fotoapparat.parameter.Resolution;
import kotlin.jvm.functions.Function1;

/** Stand-in for Fotoapparat (io.fotoapparat:fotoapparat 2.x, which no registry serves here): aspect ratio selectors. */
public final class AspectRatioSelectorsKt {
    private AspectRatioSelectorsKt() {
    }

    /** The selector's choice among the resolutions of width/height within tolerance of ratio. */
    public static Function1<Iterable<? extends Resolution>, Resolution> aspectRatio(final float ratio,
            final Function1<Iterable<? extends Resolution>, Resolution> selector, final double tolerance) {
        return values -> {
            List<Resolution> matching = new ArrayList<>();
            for (Resolution r : values) {
                if (Math.abs(r.width / (double) r.height - ratio) <= Math.max(tolerance, 0.01) * ratio) {
                    matching.add(r);
                }
            }
            return selector.invoke(matching);
        };
    }
}
