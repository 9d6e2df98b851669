/*
 * Binds a title area and a horizontal RecyclerView for one row of an outer list, and sets up the
 * inner list's layout and spacing once in the constructor. The caller attaches the adapter and
 * productHomeList. SpacingItemDecoration reads the adapter's item count, so an adapter must be
 * attached before the inner list lays out.
 */
package soldelia.price.app.trade;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import soldelia.price.util.AppStrings;

import butterknife.BindView;
import butterknife.ButterKnife;

import soldelia.price.app.R;
import soldelia.price.dto.TradeProductHomeList;

public class TradeRecentProductListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.tvMore)
    public TextView tvMore;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.layoutTitle)
    public View layoutTitle;

    @BindView(R.id.contentLayout)
    public View contentLayout;

    public Context context;

    public TradeProductHomeList productHomeList;
    public LinearLayoutManager layoutManager;
    public RecyclerView.ItemDecoration itemDecoration;

    public TradeRecentProductListViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);

        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off, so swiping the inner list does not drive the outer scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);

        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        // When the row comes into view, four inner items are prefetched ahead.
        layoutManager.setInitialPrefetchItemCount(4);
        recyclerView.setLayoutManager(layoutManager);

        if (itemDecoration == null) {
            itemDecoration = new SpacingItemDecoration(AppStrings.dpToPx(context, 5));
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * Gives the first item a 10 dp left margin and every other item the given spacing, and gives
     * the last item a 10 dp right margin. With three items: item 0 gets left 10 dp, items 1 and 2
     * get left 5 dp, and item 2 also gets right 10 dp. A single item gets 10 dp on both sides.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            lp.getViewLayoutPosition();
            // The rect is reset first, so the top and bottom offsets are always zero.
            outRect.set(0, 0, 0, 0);

            outRect.left = (parent.getChildAdapterPosition(view) == 0) ? AppStrings.dpToPx(parent.getContext(), 10) : spacing;
            outRect.right =  (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) ? AppStrings.dpToPx(parent.getContext(), 10) : 0;
        }
    }
}
