package io.fotoapparat.exception.camera;

/** Stand-in for Fotoapparat (io.fotoapparat:fotoapparat 2.x, which no registry serves here): a camera failure. */
public class CameraException extends RuntimeException {
    public CameraException(String message) {
        super(message);
    }
}
