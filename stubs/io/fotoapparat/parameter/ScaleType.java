package io.fotoapparat.parameter;

/** Stand-in for Fotoapparat (io.fotoapparat:fotoapparat 2.x, which no registry serves here): how the preview fills its view. */
public enum ScaleType {
    CenterCrop, CenterInside
}
