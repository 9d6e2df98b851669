/*
 * A RecyclerView holder for the recent-products row: Butter Knife fills recyclerView as it is
 * constructed.
 */
package soldelia.price.app.ecHome;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class EcRecentProductListViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;

    public EcRecentProductListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
