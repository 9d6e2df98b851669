/*
 * Butter Knife binding for EcProductListViewHolder: it finds the required recyclerView in the item
 * view, casts it to RecyclerView and stores it on the holder. The lookup fails if the id is
 * missing or holds another view type.
 */
package soldelia.price.app.ecHome;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import java.util.Objects;

import soldelia.price.app.R;

public class EcProductListViewHolder_ViewBinding implements Unbinder {
    public EcProductListViewHolder_ViewBinding(EcProductListViewHolder ecProductListViewHolder, View view) {
        ecProductListViewHolder.recyclerView = Utils.castView(Utils.findRequiredView(view, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
