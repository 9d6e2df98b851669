package io.fotoapparat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for Fotoapparat (io.fotoapparat:fotoapparat 2.x, which no registry serves here): the preview view; it shows the open camera's frame colour. */
public class CameraView extends FrameLayout {
    /**
     * Empty here; Fotoapparat's CameraView shows the camera preview.
     */
    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
