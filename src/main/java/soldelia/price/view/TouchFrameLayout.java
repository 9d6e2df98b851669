/*
 * FrameLayout that can swallow all touch input. When touchable is false, dispatchTouchEvent claims
 * every event without passing it to this view or its children; when it is true, the default,
 * dispatch is normal.
 */
package soldelia.price.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public final class TouchFrameLayout extends FrameLayout {

    public boolean touchable;

    public final boolean getTouchable() {
        return this.touchable;
    }

    public final void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (!this.touchable) {
            // Returning true marks the event consumed, so it is not handed back to a parent.
            return true;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public TouchFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.touchable = true;
    }
}
