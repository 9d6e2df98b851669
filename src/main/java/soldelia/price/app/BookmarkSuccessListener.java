/*
 * Success callback shared by adding and removing a merchant bookmark; the adding flag picks the
 * branch. Each branch updates the member's local record of merchants and swaps the menu icon, then
 * the server's status message is shown.
 */
package soldelia.price.app;

import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.Response;

import soldelia.price.dto.TStatusWrapper;
import soldelia.price.util.LoginManager;
import soldelia.price.util.MemberManager;

/**
 * The merchant was bookmarked (adding) or its bookmark removed: the member's bookmarked merchants
 * and the menu item follow, and the server's message is shown.
 */
public class BookmarkSuccessListener implements Response.Listener<TStatusWrapper> {
    public final MerchantDetailFragment fragment;
    public final MenuItem menuItem;
    public final boolean adding;
    public final LoginManager loginManager;

    public BookmarkSuccessListener(MerchantDetailFragment fragment, MenuItem menuItem, boolean adding, LoginManager loginManager) {
        this.fragment = fragment;
        this.menuItem = menuItem;
        this.adding = adding;
        this.loginManager = loginManager;
    }

    @Override
    public void onResponse(TStatusWrapper wrapper) {
        // Enabled first, so the item works again whichever branch follows.
        menuItem.setEnabled(true);
        String merchantId = fragment.merchantId;
        if (adding) {
            // The contains check keeps the id list free of duplicates when the same merchant is
            // added twice; the id goes straight into the collection loginManager returns.
            if (!loginManager.getBookmarkedMerchantIds().contains(merchantId)) {
                loginManager.getBookmarkedMerchantIds().add(merchantId);
            }
            // The filled icon marks a bookmarked merchant; the else branch restores the plain one.
            menuItem.setIcon(R.drawable.topbar_bookmark_success);
        } else {
            // Removal goes through MemberManager.removeFavouriteMerchant, not the LoginManager
            // list used for adding, and needs an attached activity, but the icon changes either
            // way.
            if (fragment.getActivity() != null) {
                MemberManager.getInstance(fragment.getActivity()).removeFavouriteMerchant(merchantId);
            }
            menuItem.setIcon(R.drawable.topbar_bookmark);
        }
        // Shown only when the page is attached and the response carries a status.
        if (fragment.getActivity() != null && wrapper.getStatus() != null) {
            Toast.makeText(fragment.getActivity(), wrapper.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
