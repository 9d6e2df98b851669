/*
 * Frame layout that paints a drawable over the system-window inset bands along its four edges.
 * fitSystemWindows stores a copy of the insets and enables drawing only when a foreground exists.
 * It then schedules a redraw and reports the insets to the optional callback. draw paints the
 * children first, then covers the bands; the drawable has this view as its callback only while
 * attached.
 */
package soldelia.price.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import soldelia.price.app.PriceAttrs;

public class ScrimInsetsFrameLayout extends FrameLayout {

    public Drawable insetForeground;

    public Rect insets;
    public Rect insetsBounds = new Rect();

    public InsetsCallback insetsCallback;


    public interface InsetsCallback {
        void onInsetsChanged(Rect insets);
    }


    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }


    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }


    public final void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, PriceAttrs.ScrimInsetsFrameLayout, defStyle, 0);
        if (typedArray == null) {
            return;
        }

        insetForeground = typedArray.getDrawable(0);

        typedArray.recycle();
        setWillNotDraw(true);
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int width = getWidth();
        int height = getHeight();

        if (insets != null && insetForeground != null) {
            int saveCount = canvas.save();
            // Translating by the scroll offset keeps the bands fixed to the visible edges while
            // content scrolls.
            canvas.translate(getScrollX(), getScrollY());

            // draw top
            insetsBounds.set(0, 0, width, insets.top);
            insetForeground.setBounds(insetsBounds);
            insetForeground.draw(canvas);


            // draw bottom
            insetsBounds.set(0, height - insets.bottom, width, height);
            insetForeground.setBounds(insetsBounds);
            insetForeground.draw(canvas);


            // draw left
            insetsBounds.set(0, insets.top, insets.left, height - insets.bottom);
            insetForeground.setBounds(insetsBounds);
            insetForeground.draw(canvas);


            // draw right
            insetsBounds.set(width - insets.right, insets.top, width, height - insets.bottom);
            insetForeground.setBounds(insetsBounds);
            insetForeground.draw(canvas);

            canvas.restoreToCount(saveCount);
        }
    }


    @Override
    public boolean fitSystemWindows(Rect insets) {
        // Keeps a copy, so later changes to the passed Rect do not reach it. Returning true marks
        // the insets consumed.
        this.insets = new Rect(insets);
        setWillNotDraw(insetForeground == null);
        ViewCompat.postInvalidateOnAnimation(this);

        if (insetsCallback != null)
            insetsCallback.onInsetsChanged(insets);
        return true;
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (insetForeground != null) {
            // Lets the drawable invalidate this view, for example while animating. The link is
            // dropped on detach.
            insetForeground.setCallback(this);
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (insetForeground != null) {
            insetForeground.setCallback(null);
        }
    }


    public void setOnInsetsCallback(InsetsCallback insetsCallback) {
        this.insetsCallback = insetsCallback;
    }

}
