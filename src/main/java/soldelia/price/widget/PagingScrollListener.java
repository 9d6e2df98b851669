/*
 * Only draws row dividers through DividerItemDecoration in the given orientation. The paging hook
 * shouldLoadMore answers false here, so nothing loads more unless a subclass overrides it.
 */
package soldelia.price.widget;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The divider between the rows of a paged list (added as the list's item decoration). A list
 * whose rows are wrapped with footers overrides shouldLoadMore to say whether rows remain past
 * the given count.
 */
public class PagingScrollListener extends DividerItemDecoration {

    public PagingScrollListener(Context context, int orientation) {
        super(context, orientation);
    }

    /** Whether more rows remain after totalItemCount; none by default. */
    public boolean shouldLoadMore(int totalItemCount) {
        return false;
    }
}
