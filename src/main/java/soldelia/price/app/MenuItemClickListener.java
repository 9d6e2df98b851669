package soldelia.price.app;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

/** The product detail pager's toolbar menu: share sends the product's name and page. */
public class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    private final ProductDetailPagerFragment fragment;

    public MenuItemClickListener(ProductDetailPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_share && fragment.product != null && fragment.getActivity() != null) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, (fragment.product.getName() + " " + fragment.getProductUrl()).trim());
            fragment.startActivity(Intent.createChooser(send, item.getTitle()));
            return true;
        }
        return false;
    }
}
