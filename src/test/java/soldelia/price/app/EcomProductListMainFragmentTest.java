/*
 * Opens the shop tab under the shop config and checks it against StubServer: the pager's pages,
 * the home rows, the cart request, the toolbar cart button, a menu page with sub-lists, a menu
 * page with products, and a product opened from the list. The pages are child fragments of the
 * shop fragment, found by type through page and pageRows. The test switches pages on mViewPager
 * and polls until the matching page has its rows. The opened product replaces the main container's
 * content.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import soldelia.price.app.ecommerce.cart.EcCartActivity;
import soldelia.price.app.ecommerce.detail.EcDetailFragment;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop tab inside the main screen: its menu pages, the home page's rows, a menu's products,
 * the cart badge, and a product opened from a list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class EcomProductListMainFragmentTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void shopTabShowsMenusHomeListsAndOpensAProduct() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        EcShopSupport.useShopConfig();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EcomProductListMainFragment shop = EcomProductListMainFragment.newInstance("");
        main.showFragment(shop, true);

        // Home plus the two menus; the home page holds the banner row and the product row.
        assertTrue("no menus", StartPathSupport.waitFor(() -> shop.pagerAdapter != null && shop.pagerAdapter.getCount() == 3));
        assertEquals("Watches", shop.pagerAdapter.getPageTitle(2));
        // The home page is the first child fragment once the pager has its pages.
        EcHomeFragment home = (EcHomeFragment) shop.getChildFragmentManager().getFragments().get(0);
        assertTrue("no home rows", StartPathSupport.waitFor(() -> home.rows.size() == 3));
        // Both parts must hold: the count must be 0 and the cart must have been requested, so a 0
        // left from before the request cannot pass.
        assertTrue("no cart count", StartPathSupport.waitFor(() -> shop.cartCount == 0 && StubServer.requests().contains("ec/ec_get_cart")));

        // The toolbar's cart button opens the cart.
        main.invalidateOptionsMenu();
        assertTrue("no cart button", StartPathSupport.waitFor(() -> shop.cartMenuItem != null));
        // The cart item uses an action view, so the click goes to that view.
        shop.cartMenuItem.getActionView().performClick();
        assertEquals(EcCartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The menu with sub-lists (enhanced layout): each sub-list under its heading.
        shop.mViewPager.setCurrentItem(1);
        // pageRows returns -1 until a page of that type exists, so the wait covers both the page
        // being made and its four rows loading.
        assertTrue("no sub-lists", StartPathSupport.waitFor(() -> pageRows(shop, EcMenuDetailFragment.class) == 4));

        // A menu without sub-lists: its products; a tap opens the product.
        shop.mViewPager.setCurrentItem(2);
        assertTrue("no products", StartPathSupport.waitFor(() -> pageRows(shop, EcMenuFragment.class) == 1));
        EcMenuFragment watches = page(shop, EcMenuFragment.class);
        // Measured and laid out by hand so that the first product row exists as a child view.
        watches.recyclerView.measure(0, 0);
        watches.recyclerView.layout(0, 0, 480, 800);
        View row = watches.recyclerView.getChildAt(0);
        assertEquals("Smart Watch", ((TextView) row.findViewById(R.id.tvProductName)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.countDown).getVisibility());
        row.performClick();
        // The product takes over the main container, so it is found by container id rather than by
        // tag.
        assertTrue("detail not opened", StartPathSupport.waitFor(() ->
                main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EcDetailFragment));
        EcDetailFragment detail = (EcDetailFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Polled until the view exists and the name is bound, since the detail loads after the
        // fragment is shown.
        assertTrue("detail not loaded", StartPathSupport.waitFor(() -> detail.getView() != null
                && "Smart Watch".contentEquals(((TextView) detail.getView().findViewById(R.id.tvProductName)).getText())));
        assertEquals("HK$899", ((TextView) detail.getView().findViewById(R.id.tvPrice)).getText().toString());
        // The spec names are joined with a comma and a space.
        assertEquals("Colour, Size", ((TextView) detail.getView().findViewById(R.id.tvSpecs)).getText().toString());
    }

    /**
     * Returns the first child fragment of the given type, or null while none has been made.
     */
    private static <T extends BasePageFragment> T page(EcomProductListMainFragment shop, Class<T> type) {
        for (androidx.fragment.app.Fragment fragment : shop.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static int pageRows(EcomProductListMainFragment shop, Class<? extends BasePageFragment> type) {
        BasePageFragment page = page(shop, type);
        // Returning -1 keeps a missing page apart from a page with no rows.
        return page == null ? -1 : page.rows.size();
    }
}
