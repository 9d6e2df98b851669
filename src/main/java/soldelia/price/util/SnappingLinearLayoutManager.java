package soldelia.price.util;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import support.recycler.widget.LinearScroller;

/**
 * Horizontal layout manager whose smooth scrolling snaps the target item to the start.
 */
public class SnappingLinearLayoutManager extends LinearLayoutManager {
    protected SnappingLinearLayoutManager() {
        super(HORIZONTAL, false);
    }

    @Override
    public void j1(RecyclerView recyclerView, RecyclerView.w state, int position) {
        // Each call builds a new scroller aimed at position; SNAP_TO_START aligns the target with
        // the list's start.
        RecyclerView.v scroller = new SnappingScroller(recyclerView.getContext());
        scroller.a = position;
        k1(scroller);
    }

    public class SnappingScroller extends LinearScroller {

        public SnappingScroller(Context context) {
            super(context);
        }

        @Override
        public int getSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return SnappingLinearLayoutManager.this.a(targetPosition);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Returns 5/dpi: about 0.0104 per pixel at 480 dpi, double that at 240 dpi, so denser
            // screens cover more pixels in the same time.
            return 5f / displayMetrics.densityDpi;
        }
    }
}
