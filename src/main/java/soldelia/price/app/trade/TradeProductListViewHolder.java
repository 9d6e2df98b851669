/*
 * Holds one titled row of a vertical list whose content is a horizontal list of items. The
 * constructor binds the title views and the inner RecyclerView, then gives that inner list a
 * horizontal layout manager and a spacing decoration; no adapter is set here.
 * ItemSpacingDecoration puts 10dp outside the first and last child and 5dp before each later
 * child.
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

public class TradeProductListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvTitle) public TextView tvTitle;
    @BindView(R.id.tvMore) public TextView tvMore;
    @BindView(R.id.layoutTitle) public View layoutTitle;
    @BindView(R.id.recyclerView) public RecyclerView recyclerView;

    public Context context;
    public LinearLayoutManager layoutManager;
    public RecyclerView.ItemDecoration itemDecoration;

    public TradeProductListViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        // Must run before the lines below, which dereference recyclerView; until it runs that
        // field is null.
        ButterKnife.bind(this, itemView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Prefetches four items of this inner list when the outer list is about to lay out the
        // row.
        layoutManager.setInitialPrefetchItemCount(4);
        recyclerView.setLayoutManager(layoutManager);
        // The field is always null in a freshly built holder, so each holder adds exactly one
        // decoration.
        if (itemDecoration == null) {
            itemDecoration = new ItemSpacingDecoration(AppStrings.dpToPx(context, 5));
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;
        public  ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            lp.getViewLayoutPosition();
            outRect.set(0, 0, 0, 0);
            // wider outer margin on the first and last item
            outRect.left = parent.getChildAdapterPosition(view) == 0 ? AppStrings.dpToPx(parent.getContext(), 10) : spacing;
            // Example with three items: position 0 gets left 10dp and right 0, position 1 gets
            // left 5dp, and position 2 gets left 5dp and right 10dp. A lone item gets 10dp on both
            // sides. This requires an adapter to be set on parent.
            outRect.right = parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 ? AppStrings.dpToPx(parent.getContext(), 10) : 0;
        }
    }
}
