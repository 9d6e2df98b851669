/*
 * Draws a filled, anti-aliased circle in a single colour that can be set from XML attributes and
 * defaults to white.
 */
package soldelia.price.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import soldelia.price.app.PriceAttrs;

public class CircleView extends View {

    public int color = Color.WHITE;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes( attrs );
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes( attrs );
    }

    /**
     * Reads index 0 of the circleView attribute set as an integer colour and keeps white when it
     * is absent. With null attrs the default stays as it is, and recycle in finally releases the
     * array even if reading fails.
     */
    public final void applyAttributes( AttributeSet attrs ) {
        if( attrs == null ) {
            return;
        }
        TypedArray array = null;
        try {
            array = getContext().obtainStyledAttributes(attrs, PriceAttrs.circleView);
            color = array.getInt(0, Color.WHITE);
        } finally {
            if( array != null ) {
                array.recycle();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Both centre coordinates and the radius come from the width alone. For example, a width
        // of 40 gives centre (20, 20) and radius 20, touching the left, right and top edges.
        float centreX = getWidth() / 2.0f;
        float centreY = centreX;
        float radius = getWidth() / 2.0f;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setColor( color);
        canvas.drawCircle(centreX, centreY, radius, paint);
        super.onDraw(canvas);
    }
}
