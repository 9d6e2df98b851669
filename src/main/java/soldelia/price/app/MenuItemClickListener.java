/*
 * Handles only R.id.action_share. When the fragment has a product and an activity, it shows
 * DlgShareFragment through the parent fragment manager and returns true; otherwise it returns
 * false, so other handlers can take the item.
 */
package soldelia.price.app;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

/** The product detail pager's toolbar menu: share shows the share dialog with the product. */
public class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    private final ProductDetailPagerFragment fragment;

    public MenuItemClickListener(ProductDetailPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_share && fragment.product != null && fragment.getActivity() != null) {
            DlgShareFragment.newInstance("productDetail", fragment.product).show(fragment.getParentFragmentManager(), "");
            return true;
        }
        return false;
    }
}
