package soldelia.price.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import soldelia.price.app.R;

/**
 * Draws a viewfinder rectangle with a darkened surround and an animated
 * laser line across its middle.
 */
public final class ViewfinderView extends View {

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources resources = getResources();

        // Set up color scheme
        maskColor = resources.getColor(R.color.viewfinder_mask);
        laserColor = resources.getColor(R.color.viewfinder_laser);

        // Initialize the index to zero (toggles on and off by increments of alpha value)
        alphaIndex = 0;
    }

    public int horizontalInset = 100;
    public int verticalInset = 200;
    // The drawing property to be toggled to simulate an animated laser sweep line
    public static final int[] laserAlphas =
        {0x00, 0x40, 0x80, 0xC0, 0xFF, 0xC0, 0x80, 0x40};

    /**
     * Index into laserAlphas for the current laser line alpha
     */
    public int alphaIndex;

    public Rect framingRect;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int maskColor;
    public final int laserColor;

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // The frame is computed once, on the first non-empty size; later size changes keep the old
        // rectangle. Example: a 1080x1920 view at (0,0) gives (100, 200, 980, 1720).
        if (framingRect == null && w > 0 && h > 0) {
            Rect mSize = new Rect(getLeft() + horizontalInset
                    , getTop() + verticalInset
                    , getRight() - horizontalInset
                    , getBottom() - verticalInset);
            framingRect = mSize;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (framingRect == null) {
            // Not ready yet, early draw before done configuring
            return;
        }

        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();

        // draw framing rect
        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(maskColor);
        // Four bands cover top, left, right and bottom; the +1 on right and bottom leaves the
        // frame edges themselves unmasked.
        canvas.drawRect(0, 0, canvasWidth, framingRect.top, paint);
        canvas.drawRect(0, framingRect.top, framingRect.left, framingRect.bottom + 1, paint);
        canvas.drawRect(framingRect.right + 1, framingRect.top, canvasWidth, framingRect.bottom + 1, paint);
        canvas.drawRect(0, framingRect.bottom + 1, canvasWidth, canvasHeight, paint);

        // draw laser
        // draw laser in the middle of framing rect
        paint.setColor(laserColor);

        // Set the laser line to a certain alpha value (visibility)
        paint.setAlpha(laserAlphas[alphaIndex]);
        // Steps through the eight alphas and wraps from index 7 back to 0; the inner % binds to 1
        // only, so the outer % does the wrapping.
        alphaIndex = (alphaIndex+1 % laserAlphas.length) % laserAlphas.length;

        // Draw a line on the exact middle of the framing rect
        int middle = framingRect.height() / 2 + framingRect.top;
        canvas.drawRect(framingRect.left+2,
                        middle - 1,
                        framingRect.right - 1,
                        middle + 2,
                        paint);

        // Redraws every 80 ms, so one full fade cycle of eight steps takes 640 ms; the invalidated
        // area extends 6 px past the frame.
        postInvalidateDelayed(80L,
                framingRect.left - 6,
                framingRect.top - 6,
                framingRect.right + 6,
                framingRect.bottom + 6);
    }
}
