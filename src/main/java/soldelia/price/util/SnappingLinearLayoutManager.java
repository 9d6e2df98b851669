/*
 * A horizontal, non-reversed LinearLayoutManager whose smoothScrollToPosition runs its own
 * scroller: the scroller asks the manager for the direction to the target, travels at a fixed
 * speed, and stops with the target aligned to the start edge.
 */
package soldelia.price.util;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Horizontal layout manager whose smooth scrolling snaps the target item to the start.
 */
public class SnappingLinearLayoutManager extends LinearLayoutManager {
    protected SnappingLinearLayoutManager() {
        super(null, HORIZONTAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller scroller = new SnappingScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    public class SnappingScroller extends LinearSmoothScroller {

        public SnappingScroller(Context context) {
            super(context);
        }

        @Override
        public int getHorizontalSnapPreference() {
            // SNAP_TO_START aligns the target's left edge with the list's start instead of the
            // nearest edge.
            return SNAP_TO_START;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return SnappingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel: at 320 dpi this is 5 / 320 = 0.015625, so 1000 pixels take
            // about 16 ms.
            return 5f / displayMetrics.densityDpi;
        }
    }
}
