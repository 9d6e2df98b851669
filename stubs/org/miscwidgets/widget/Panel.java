// Stand-in for org.miscwidgets.widget.Panel (android-misc-widgets, not on Maven): a sliding panel made
// of a handle (its first child) and a content view (its second child); opening shows the content,
// closing hides it, without animation. The listener hears each change.
package org.miscwidgets.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public class Panel extends LinearLayout {
    public interface OnPanelListener {
        void onPanelClosed(Panel panel);

        void onPanelOpened(Panel panel);
    }

    private OnPanelListener listener;
    private Interpolator interpolator;

    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getContent() != null) getContent().setVisibility(View.GONE);
    }

    public View getHandle() {
        return getChildAt(0);
    }

    public View getContent() {
        return getChildAt(1);
    }

    public boolean isOpen() {
        return getContent() != null && getContent().getVisibility() == View.VISIBLE;
    }

    public boolean setOpen(boolean open, boolean animate) {
        if (getContent() == null || isOpen() == open) return false;
        // The animate flag and interpolator go unused; the library slides the content open or
        // shut.
        getContent().setVisibility(open ? View.VISIBLE : View.GONE);
        if (listener != null) {
            if (open) listener.onPanelOpened(this);
            else listener.onPanelClosed(this);
        }
        return true;
    }

    public void setOnPanelListener(OnPanelListener listener) {
        this.listener = listener;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }
}
