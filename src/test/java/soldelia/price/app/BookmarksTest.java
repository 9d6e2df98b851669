/*
 * Tests the bookmarks page opened from the profile's bookmark row. openProfile already bookmarked
 * product 1001; the test adds it again and, more than a second later, bookmarks shop item E2
 * through EcRepository. The shop bookmark is then the newest, which decides the tab the page opens
 * on. The test then checks the tab titles, opens a product row and follows the empty trade tab to
 * the trade home. top returns whatever fragment MainActivity currently shows in R.id.container.
 */
package soldelia.price.app;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import soldelia.price.app.bookmarks.MyTradeBookmarksFragment;
import soldelia.price.app.ecommerce.detail.EcRepository;
import soldelia.price.app.trade.TradeProductHomeFragment;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.LoginManager;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My bookmarks from the profile: the three tabs with their counts, the latest kind first, a product opened, the empty trade tab leading to the trade home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BookmarksTest {

    @After
    public void tearDown() {
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).reset();
        StubServer.stop();
    }

    static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void tabsOpenOnTheLatestBookmark() throws Exception {
        MainActivity main = AccountLoginTest.startMain();
        MyProfileMainFragment profile = AccountProfileTest.openProfile(main);
        boolean[] done = {false};
        TPhoneService.getInstance(this).addFavouriteProduct(reply -> done[0] = true, null, "1001");
        assertTrue(StartPathSupport.waitFor(() -> done[0]));
        // More than a second between the two bookmarks makes the shop bookmark clearly the later
        // one.
        Thread.sleep(1100);
        boolean[] ec = {false};
        new EcRepository("E2").toggleBookmark().subscribe(status -> ec[0] = true);
        // toggleBookmark is subscribed to and awaited, so the bookmark exists before the page
        // loads.
        assertTrue(StartPathSupport.waitFor(() -> ec[0]));

        profile.layoutMyLoggedInFavProduct.performClick();
        assertTrue(StartPathSupport.waitFor(() -> top(main) instanceof MyBookmarksMainFragment
                && ((MyBookmarksMainFragment) top(main)).pagerAdapter != null));
        MyBookmarksMainFragment bookmarks = (MyBookmarksMainFragment) top(main);
        // the shop bookmark is the latest, so its tab opens; each tab's title counts its bookmarks
        assertEquals(1, bookmarks.mViewPager.getCurrentItem());
        // The product tab reads "(1)" although 1001 was bookmarked twice, once in openProfile and
        // once above.
        assertTrue(StartPathSupport.waitFor(() -> bookmarks.mTabLayout.getTabAt(0).getText().toString().endsWith("(1)")));
        // The empty trade tab's title is the plain label with no count.
        assertEquals(main.getString(R.string.pr_favorite_tab_trade), bookmarks.mTabLayout.getTabAt(2).getText().toString());

        // a product row opens the product
        bookmarks.mViewPager.setCurrentItem(0);
        // Idling the main looper lets the pager create the product tab's fragment before it is
        // looked up.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment productTab = bookmarks.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof soldelia.price.app.bookmarks.MyProductBookmarksFragment).findFirst().get();
        RecyclerView list = productTab.getView().findViewById(R.id.recyclerView);
        // The list must be measured and laid out before it has view holders; otherwise
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertTrue(((TextView) row.itemView.findViewById(R.id.tvProduct)).getText().length() > 0);
        row.itemView.performClick();
        assertTrue(StartPathSupport.waitFor(() -> top(main) instanceof ProductDetailPagerFragment));
        // Popping the product page returns to the bookmarks page so its pager can be used again.
        main.getSupportFragmentManager().popBackStackImmediate();

        // the empty trade tab leads to the trade home
        bookmarks.mViewPager.setCurrentItem(2);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment tradeTab = bookmarks.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyTradeBookmarksFragment).findFirst().get();
        tradeTab.getView().findViewById(R.id.btnBrowse).performClick();
        assertTrue(StartPathSupport.waitFor(() -> top(main) instanceof TradeProductHomeFragment));
    }
}
