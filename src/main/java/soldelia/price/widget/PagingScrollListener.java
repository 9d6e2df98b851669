package soldelia.price.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The divider between a list's rows; a list leaves out rows (such as its paging footer) by
 * answering false from shouldLoadMore for their position.
 */
public class PagingScrollListener extends DividerItemDecoration {

    public PagingScrollListener(Context context, int orientation) {
        super(context, orientation);
    }

    /** Whether the row at this adapter position gets a divider: every row unless overridden. */
    public boolean shouldLoadMore(int position) {
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (shouldLoadMore(parent.getChildAdapterPosition(view))) {
            super.getItemOffsets(outRect, view, parent, state);
        } else {
            outRect.setEmpty();
        }
    }
}
