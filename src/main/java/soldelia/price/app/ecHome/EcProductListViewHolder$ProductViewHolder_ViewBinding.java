/*
 * Butter Knife binding for ProductViewHolder: it finds the required loPrice view inside the item
 * view and assigns it to the holder. unbind does nothing, so the field stays set.
 */
package soldelia.price.app.ecHome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import soldelia.price.app.R;

public class EcProductListViewHolder$ProductViewHolder_ViewBinding implements Unbinder {
    /**
     * findRequiredView throws when the layout lacks R.id.loPrice, so binding a wrong layout fails
     * here.
     */
    public EcProductListViewHolder$ProductViewHolder_ViewBinding(EcProductListViewHolder.ProductViewHolder productViewHolder, View view) {
        productViewHolder.loPrice = Utils.findRequiredView(view, R.id.loPrice, "field 'loPrice'");
    }

    @Override
    public void unbind() {
    }
}
