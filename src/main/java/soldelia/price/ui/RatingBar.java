/*
 * Horizontal bar that fills its area with a background colour, then paints a foreground rectangle
 * from the left edge across the fraction percentage of its width. The fraction and both colours
 * come from styled attributes at construction; setPercentage changes the fraction later and
 * redraws.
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

import soldelia.price.app.R;

public class RatingBar extends View {

    public int backgroundColor;
    public int foregroundColor;
    public Paint paint;
    public Float percentage = 0f;


    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray;

        // Without attrs both colours stay 0, which Android treats as fully transparent, and the
        // fraction stays 0.
        if (attrs != null) {

            typedArray = getContext().getTheme().obtainStyledAttributes(attrs, PriceAttrs.RatingBar, 0, 0);
            try {
                percentage = typedArray.getFloat(2, 0f);
                backgroundColor = typedArray.getColor(0, Color.parseColor("#e6e6e6"));
                foregroundColor = typedArray.getColor(1, getResources().getColor(R.color.priceYellow));

            } finally {
                typedArray.recycle();
            }

        }

        paint = new Paint();
    }


    public float getPercentage() {
        return percentage;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw background
        paint.setColor(backgroundColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        // Draw foreground
        paint.setColor(foregroundColor);
        // The right edge is the fraction times the width: at 0.25 on a 200 px bar the foreground
        // spans 0 to 50.
        canvas.drawRect(0, 0, percentage * getWidth(), getHeight(), paint);
    }


    /**
     * Input is clamped to 0..1, so 1.4 fills the bar and -0.2 empties it. postInvalidate lets this
     * be called off the UI thread.
     */
    public void setPercentage(float percentage) {
        if (percentage < 0) {
            percentage = 0;

        } else if (percentage > 1) {
            percentage = 1;
        }
        this.percentage = percentage;
        postInvalidate();
    }

}
