/*
 * Two RecyclerView holders that fill their view fields through Butter Knife as they are
 * constructed. The outer holder gets a nested list, and the inner product holder gets its price
 * layout.
 */
package soldelia.price.app.ecHome;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class EcProductListViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;

    public EcProductListViewHolder(View itemView) {
        super(itemView);
        // Binding happens in the constructor, so recyclerView is set before the holder is used.
        ButterKnife.bind(this, itemView);
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public View loPrice;

        public ProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
