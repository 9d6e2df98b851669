/*
 * Binds the nested RecyclerView into a PDRelatedProductViewHolder and keeps the holder so unbind
 * can null that field; the holder's constructor configures the list right after this runs, so the
 * lookup must succeed first.
 */
package soldelia.price.app.productDetail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import soldelia.price.app.R;

public class PDRelatedProductViewHolder_ViewBinding implements Unbinder {
    public PDRelatedProductViewHolder_ViewBinding(
        PDRelatedProductViewHolder pDRelatedProductViewHolder,
        View view
    ) {
        this.target = pDRelatedProductViewHolder;
        pDRelatedProductViewHolder.recyclerView = Utils.castView(Utils.findRequiredView(view, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    private PDRelatedProductViewHolder target;

    /** Clears the bound views once; a second call throws. */
    @Override
    public void unbind() {
        PDRelatedProductViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Only recyclerView is cleared; its adapter and layout manager stay attached to the view.
        target.recyclerView = null;
    }
}
