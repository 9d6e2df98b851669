package soldelia.price.app.ecHome;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A ButterKnife binding with the matching name supplies the recent products recycler view.
 */
public class EcRecentProductListViewHolder extends RecyclerView.ViewHolder {
    protected EcRecentProductListViewHolder() {
        super(null);
    }
}
