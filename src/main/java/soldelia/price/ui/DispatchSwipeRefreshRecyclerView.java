package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A RecyclerView that drives its parent SwipeRefreshLayout. Refresh is enabled only when no finger
 * is down, the first child (if any) sits at its resting top, and nothing has moved since the last reset.
 */
public class DispatchSwipeRefreshRecyclerView extends RecyclerView {

    public boolean touchAtTop = true;
    public boolean hasMoved = false;

    public int progressStartOffset = 0;
    public int progressEndOffset = 0;
    public int triggerDistance;
    public boolean offsetsReady = false;

    public boolean refreshEnabled = true;
    public boolean resetScheduled = false;

    public int scrollState = 0;

    /**
     * Offset of the app bar above the list: 0 while fully expanded, negative as it collapses.
     */
    public int appBarOffset = 0;

    public void setup() {
        // 64dp in pixels, e.g. 128px at density 2.0.
        triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);

        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        // Runs once after the first layout and captures the parent's own offsets
                        // so enabling can restore them. Until then, offsetsReady stays false and
                        // setRefreshEnabled does nothing.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        if (getParent() != null && getParent() instanceof SwipeRefreshLayout) {
                            offsetsReady = true;
                            progressStartOffset = ((SwipeRefreshLayout)getParent()).getProgressViewStartOffset();
                            progressEndOffset = ((SwipeRefreshLayout)getParent()).getProgressViewEndOffset();
                        }
                    }
                }
        );

        // Never intercepts, so item touches go through normal handling.
        RecyclerView.OnItemTouchListener listener = new RecyclerView.OnItemTouchListener() {
            @Override
            public void onTouchEvent(RecyclerView view, MotionEvent event) { }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }
        };

        addOnItemTouchListener(listener);


        // An OnTouchListener returning true consumes the touch before onTouchEvent runs. The
        // result here is the parent's refreshing state.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (getParent() != null && getParent() instanceof SwipeRefreshLayout) {
                    return ((SwipeRefreshLayout)getParent()).isRefreshing();
                }
                return false;
            }
        });
    }

    public void onScrollStateChanged(int scrollState) {
        // Any non-idle state marks movement. The refresh state is recomputed only when the state
        // changes.
        if (scrollState != 0) {
            hasMoved = true;
        }

        if (this.scrollState != scrollState) {
            updateRefreshState();
        }
        this.scrollState = scrollState;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateRefreshState();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // touchAtTop is false while a finger is down and true again on release or cancel.
                touchAtTop = true;
                updateRefreshState();
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touchAtTop = false;
                View firstView = getChildAt(0);
                int paddingTop = firstView != null && getLayoutManager() != null ? getLayoutManager().getTopDecorationHeight(firstView) : 0;
                // The first child's top differing from its top decoration height counts as
                // movement.
                if (firstView != null && firstView.getTop() - paddingTop != 0) {
                    hasMoved = true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void updateRefreshState() {
        View firstView = getChildAt(0);
        int paddingTop = firstView != null && getLayoutManager() != null ? getLayoutManager().getTopDecorationHeight(firstView) : 0;
        // With no children the list counts as resting at its top.
        boolean notMoved = touchAtTop && (firstView == null || firstView.getTop() - paddingTop == 0);
        setRefreshEnabled(notMoved && !hasMoved);
        // Once movement has settled back at the top, one reset re-enables refresh 500ms later.
        if (!resetScheduled && notMoved && hasMoved) {
            resetScheduled = true;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    hasMoved = false;
                    resetScheduled = false;
                    setRefreshEnabled(true);
                }
            }, 500);
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        // Refresh is offered only while the app bar above the list is fully expanded.
        enabled = enabled && appBarOffset == 0;
        // Acts only after the offsets are captured and on a real change. Otherwise refreshEnabled
        // is left as is, so a later call retries. The end offset is start plus end, e.g. -40 and
        // 64 give 24.
        if (offsetsReady && refreshEnabled != enabled && getParent() != null && getParent() instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout)getParent()).setDistanceToTriggerSync(enabled ? triggerDistance : 9999999);
            ((SwipeRefreshLayout)getParent()).setProgressViewOffset(false, enabled ? progressStartOffset : -2500, enabled ? progressEndOffset+progressStartOffset: -1500);
            ((SwipeRefreshLayout)getParent()).setEnabled(enabled);
            refreshEnabled = enabled;
        }
    }

    /**
     * Called with the app bar's vertical offset as it moves; the refresh state follows it.
     */
    public void setAppBarOffset(int verticalOffset) {
        this.appBarOffset = verticalOffset;
        updateRefreshState();
    }

    public void setScrollState(int verticalOffset) {
        setAppBarOffset(verticalOffset);
    }

    /**
     * The parent's indicator offsets, as the screen set them on it, restored when refresh is
     * enabled again.
     */
    public void setProgressOffset(int startOffset, int endOffset) {
        this.progressStartOffset = startOffset;
        this.progressEndOffset = endOffset;
    }

    public DispatchSwipeRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public DispatchSwipeRefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }
}
