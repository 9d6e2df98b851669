package io.fotoapparat.parameter;

/** Stand-in for Fotoapparat (io.fotoapparat:fotoapparat 2.x, which no registry serves here): a focus mode. */
public abstract class FocusMode {
    public static final class ContinuousFocusPicture extends FocusMode {
        public static final ContinuousFocusPicture INSTANCE = new ContinuousFocusPicture();
    }

    public static final class Fixed extends FocusMode {
        public static final Fixed INSTANCE = new Fixed();
    }

    public static final class Auto extends FocusMode {
        public static final Auto INSTANCE = new Auto();
    }
}
