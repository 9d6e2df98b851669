/*
 * An ImageView that draws a circular outline on top of its normal image. Stroke colour and width
 * come from XML attributes when the two-argument constructor is used. The three-argument
 * constructor keeps the field defaults of colour 0, which is fully transparent, and width 10 px.
 * The circle is centred in the view, and its radius is half the width minus half the stroke, so
 * the line stays inside the left and right edges.
 */
package soldelia.price.messenger.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import soldelia.price.app.Styleables;

import soldelia.price.app.R;

/**
 * Generate the custom image view with the border.
 */
public class OutlineImageView extends ImageView {
    public int strokeColor = 0;
    public float strokeWidth = 10;
    public Paint paint;

    public OutlineImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
    }

    public OutlineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, Styleables.OUTLINE_IMAGE_VIEW, 0, 0);
        // Indexes 0 and 1 are positions in Styleables.OUTLINE_IMAGE_VIEW. The colour falls back to
        // R.color.transparent.
        strokeColor = a.getInteger(0, getContext().getResources().getColor(R.color.transparent));
        // Converted to whole pixels, with 10 px used when the attribute is unset.
        strokeWidth = a.getDimensionPixelSize(1, 10);
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing the image first puts the ring on top of it.
        super.onDraw(canvas);

        // Paint is reconfigured on every draw, so changes to the public strokeColor or strokeWidth
        // fields show on the next redraw.
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);

        float x = getWidth() / 2.0f;
        float y = getHeight() / 2.0f;
        // Half the stroke lies on each side of the path, so this inset keeps it inside the view.
        // For example, width 100 and stroke 10 give radius 45, with the outer edge at 50. Only the
        // width is used, so a non-square view gets a circle sized by its width.
        float radius = (getWidth() / 2.0f) - (strokeWidth / 2.0f);

        canvas.drawCircle(x, y, radius, paint);
    }
}
