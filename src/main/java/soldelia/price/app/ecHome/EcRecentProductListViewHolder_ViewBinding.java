/*
 * Butter Knife binding for EcRecentProductListViewHolder: it finds the required recyclerView view,
 * casts it to RecyclerView and assigns it to the holder. A missing id or a wrong view type fails
 * at binding time. unbind does nothing.
 */
package soldelia.price.app.ecHome;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import java.util.Objects;

import soldelia.price.app.R;

public class EcRecentProductListViewHolder_ViewBinding implements Unbinder {
    public EcRecentProductListViewHolder_ViewBinding(EcRecentProductListViewHolder ecRecentProductListViewHolder, View view) {
        ecRecentProductListViewHolder.recyclerView = Utils.castView(Utils.findRequiredView(view, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
