package soldelia.price.app.ecHome;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A ButterKnife binding with the matching name locates the required recycler view for this holder.
 */
public class EcProductListViewHolder extends RecyclerView.ViewHolder {
    protected EcProductListViewHolder() {
        super(null);
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        protected ProductViewHolder() {
            super(null);
        }
    }
}
