package io.fotoapparat.characteristic;

/** Stand-in for Fotoapparat (io.fotoapparat:fotoapparat 2.x, which no registry serves here): which way a camera faces. */
public abstract class LensPosition {
    public static final class Back extends LensPosition {
        public static final Back INSTANCE = new Back();
    }

    public static final class Front extends LensPosition {
        public static final Front INSTANCE = new Front();
    }
}
