/*
 * getSize reserves the room and draw fills it. Both measure the same characters with the same
 * paint, so the box drawn fits the width reported, with marginRight left unpainted at its right.
 */
package soldelia.price.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.core.content.ContextCompat;

/**
 * Draws its text in a filled box, as the count-down views show each number: the box has the
 * background colour, the text the text colour, paddingRL inside the box left and right, and
 * marginRight of free space after the box.
 */
public class BoxBackgroundSpan extends ReplacementSpan {

    public final int backgroundColor;
    public final int textColor;
    public final int marginRight;
    public final int paddingRL;

    public BoxBackgroundSpan(Context context, int backgroundColorRes, int textColorRes, int marginRight, int paddingRL) {
        // Colours are resolved once from resources, so a theme change after construction does not
        // reach an existing span.
        this.backgroundColor = ContextCompat.getColor(context, backgroundColorRes);
        this.textColor = ContextCompat.getColor(context, textColorRes);
        this.marginRight = marginRight;
        this.paddingRL = paddingRL;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Filling fm with the paint's own metrics keeps the line height that of the unboxed text.
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        // For example, text measuring 30.4 px with paddingRL 6 and marginRight 4 reserves 30 + 12
        // + 4 = 46 px.
        return Math.round(paint.measureText(text, start, end)) + 2 * paddingRL + marginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint is shared with the rest of the line, so its colour is saved here and restored
        // at the end.
        int oldColor = paint.getColor();
        float textWidth = paint.measureText(text, start, end);
        paint.setColor(backgroundColor);
        // The box spans the full line height, from top to bottom, and its width is the text plus
        // padding on both sides. The margin stays outside it.
        canvas.drawRect(new RectF(x, top, x + textWidth + 2 * paddingRL, bottom), paint);
        paint.setColor(textColor);
        // The text starts one padding in from the box's left edge and sits on the line's baseline
        // y.
        canvas.drawText(text, start, end, x + paddingRL, y, paint);
        paint.setColor(oldColor);
    }
}
