/*
 * Gives each grid cell left, right, top and bottom offsets from its column. The shares add up so
 * that every gap between cells equals spacing. Header rows are skipped by subtracting headerCount
 * from the adapter position.
 */
package soldelia.price.photochooser;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Even spacing between the cells of a grid of spanCount columns (below any header rows). */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;
    public final int headerCount;
    public final boolean includeEdge;

    /** mask: the Kotlin defaults' bits (4: headerCount, 8: includeEdge left to their defaults). */
    public GridSpacingItemDecoration(int spanCount, int spacing, int headerCount, boolean includeEdge, int mask) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        // Mask bit 4 replaces the given headerCount with 0. Bit 8 forces includeEdge to false.
        this.headerCount = (mask & 4) != 0 ? 0 : headerCount;
        this.includeEdge = (mask & 8) == 0 && includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - headerCount;
        // Headers, and views with no adapter position (-1), keep zero offsets.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // Edges included. With spanCount 3 and spacing 30, columns 0, 1 and 2 get left 30, 20,
            // 10 and right 10, 20, 30, so each inner gap is 10+20 = 30 and both outer edges are
            // 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets top spacing; every row gets bottom spacing.
            outRect.top = position < spanCount ? spacing : 0;
            outRect.bottom = spacing;
        } else {
            // No outer edges. With spanCount 3 and spacing 30, columns get left 0, 10, 20 and
            // right 20, 10, 0, so the inner gaps are 30 and the outer edges are 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Rows after the first get top spacing, which puts the gap between rows.
            outRect.top = position >= spanCount ? spacing : 0;
        }
    }
}
