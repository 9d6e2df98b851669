/*
 * A NestedScrollView that turns its parent pull-to-refresh layout on only when the content is at
 * the top, no drag is in progress and no downward scroll has been seen since the last reset.
 * Scroll and touch callbacks update atTop, notDragging and scrolledDown, and then
 * updateRefreshState. A delayed reset clears scrolledDown and turns refresh back on.
 * setRefreshEnabled changes the parent only when the state actually flips.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class DispatchSwipeRefreshNestedScrollView extends NestedScrollView {

    public boolean atTop = true;
    public boolean notDragging = true;
    public boolean scrolledDown = false;

    public boolean refreshEnabled = true;
    public boolean resetScheduled = false;
    public int startOffset;
    public int triggerDistance;

    public void initRefreshOffset() {
        // The trigger distance is 64dp in pixels. For example, a density of 2 gives 128px, which
        // is also used as the indicator's end offset.
        triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
        startOffset = triggerDistance;

        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        // The listener removes itself first, so the parent's offsets are set once
                        // after the first layout, when getParent is available.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        if (getParent() != null && getParent() instanceof SwipeRefreshLayout) {
                            ((SwipeRefreshLayout)getParent()).setProgressViewOffset(false, 0, startOffset);
                        }
                    }
                }
        );
    }

    /**
     * Refresh is allowed only when all three conditions hold. When the view is idle at the top,
     * one reset is queued 500ms later, and resetScheduled stops further resets from piling up in
     * that window.
     */
    public void updateRefreshState() {
        boolean state = notDragging && atTop;
        setRefreshEnabled(state && !scrolledDown);
        if (!resetScheduled && state) {
            resetScheduled = true;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetScheduled = false;
                    scrolledDown = false;
                    setRefreshEnabled(true);
                }
            }, 500);
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        // Disabling raises the trigger distance to 9999999 and moves the indicator's offsets to
        // negative values as well as disabling the parent, so no pull can start a refresh.
        // Enabling restores 0 to triggerDistance.
        if (refreshEnabled != enabled && getParent() != null && getParent() instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout)getParent()).setDistanceToTriggerSync(enabled ? triggerDistance : 9999999);
            ((SwipeRefreshLayout)getParent()).setProgressViewOffset(false, enabled ? 0 : -500, enabled ? triggerDistance : -800);
            ((SwipeRefreshLayout)getParent()).setEnabled(enabled);
        }
        refreshEnabled = enabled;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Any positive offset marks the view as scrolled down. Only the delayed reset clears this
        // flag, not a return to the top.
        atTop = t == 0;
        if (t > 0) {
            scrolledDown = true;
        }
        updateRefreshState();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The raw action is compared, so pointer-indexed actions fall through unmatched. A move
        // marks a drag in progress, and lifting ends it and re-evaluates refresh.
        switch (e.getAction()) {
            case MotionEvent.ACTION_UP: {
                notDragging = true;
                updateRefreshState();
            } break;
            case MotionEvent.ACTION_MOVE: {
                notDragging = false;
            } break;
        }
        return super.onTouchEvent(e);
    }

    public DispatchSwipeRefreshNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRefreshOffset();
    }

    public DispatchSwipeRefreshNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRefreshOffset();
    }
}
