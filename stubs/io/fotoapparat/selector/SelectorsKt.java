package io.fotoapparat.selector;

import kotlin.jvm.functions.Function1;

/** Stand-in for Fotoapparat (io.fotoapparat:fotoapparat 2.x, which no registry serves here): selectors that pick one value of those a camera offers. */
public final class SelectorsKt {
    private SelectorsKt() {
    }

    /** The value itself when the camera offers it. */
    public static <T> Function1<Iterable<? extends T>, T> single(final T value) {
        return values -> {
            for (T v : values) {
                if (v.equals(value)) {
                    return v;
                }
            }
            return null;
        };
    }

    /** The first selector's choice that is not null. */
    @SafeVarargs
    public static <T> Function1<Iterable<? extends T>, T> firstAvailable(final Function1<Iterable<? extends T>, T>... selectors) {
        return values -> {
            for (Function1<Iterable<? extends T>, T> selector : selectors) {
                T choice = selector.invoke(values);
                if (choice != null) {
                    return choice;
                }
            }
            return null;
        };
    }
}
