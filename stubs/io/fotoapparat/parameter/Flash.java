package io.fotoapparat.parameter;

/** Stand-in for Fotoapparat (io.fotoapparat:fotoapparat 2.x, which no registry serves here): a flash mode. */
public abstract class Flash {
    public static final class Off extends Flash {
        public static final Off INSTANCE = new Off();
    }

    public static final class On extends Flash {
        public static final On INSTANCE = new On();
    }

    public static final class Auto extends Flash {
        public static final Auto INSTANCE = new Auto();
    }
}
