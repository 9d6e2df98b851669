/*
 * Tests the favourite merchants pages, starting from a main screen built by
 * AccountLoginTest.startMain and reaching pages through the profile or by navigating to a
 * merchant. top reads the fragment now in the main container, so each step polls it until the
 * expected page is on top and loaded. LoginManager's bookmarked merchant ids link the merchant
 * page's toolbar action to the favourites list. tearDown resets LoginManager and stops the server
 * so neither carries into the next test.
 */
package soldelia.price.app;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import soldelia.price.util.LoginManager;
import soldelia.price.util.TutorialHelper;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My favourite merchants from the profile: the tutorial until dismissed, the list, opening a merchant, removing one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FavouriteMerchantsTest {

    @After
    public void tearDown() {
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).reset();
        StubServer.stop();
    }

    /**
     * Returns null both when the container is empty and when a different page is on top, which
     * lets polls wait for a page change.
     */
    static <T> T top(MainActivity main, Class<T> type) {
        androidx.fragment.app.Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.container);
        return type.isInstance(page) ? type.cast(page) : null;
    }

    @Test
    public void listOpenAndRemove() throws Exception {
        MainActivity main = AccountLoginTest.startMain();
        AccountProfileTest.openProfile(main).layoutMyLoggedInFavMerchant.performClick();
        assertTrue(StartPathSupport.waitFor(() -> top(main, MyFavMerchantFragment.class) != null
                && top(main, MyFavMerchantFragment.class).pagingListView.adapter.getCount() == 1));
        MyFavMerchantFragment favourites = top(main, MyFavMerchantFragment.class);

        // the tutorial shows until its button dismisses it, then not again
        TutorialHelper tutorial = TutorialHelper.getInstance(main);
        // The tutorial is already showing when the list first opens.
        assertTrue(tutorial.dialog.isShowing());
        tutorial.dialog.findViewById(R.id.btnDismiss).performClick();
        assertTrue(TutorialHelper.getInstance(main).tutorialShown);

        // a tap opens the merchant's page
        ListView list = favourites.pagingListView.getListView();
        // List positions count header views first, so the first merchant sits at the header count.
        int first = list.getHeaderViewsCount();
        // A null view is passed, so only the position and the id reach the click handling.
        list.performItemClick(null, first, first);
        assertTrue(StartPathSupport.waitFor(() -> top(main, MerchantDetailFragment.class) != null
                && "Harbour Cameras".contentEquals(top(main, MerchantDetailFragment.class).fakeToolbarTitle.getText())));
        // Popping back returns to the favourites page, which makes a new view, so the list is
        // waited on again below.
        main.getSupportFragmentManager().popBackStackImmediate();

        // selecting the merchant (in the page's new view) and removing it leaves the list empty
        assertTrue(StartPathSupport.waitFor(() -> favourites.pagingListView.adapter.getCount() == 1));
        // Checking an item starts the action mode, and the delete action is then run through that
        // mode's menu.
        favourites.pagingListView.getListView().setItemChecked(first, true);
        assertTrue(favourites.actionMode != null);
        favourites.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        assertTrue(StartPathSupport.waitFor(() -> favourites.emptyView.getVisibility() == View.VISIBLE));
        assertEquals(0, favourites.pagingListView.adapter.getCount());
        // The action mode is cleared once the delete has finished.
        assertFalse(favourites.actionMode != null);
    }

    /** The page of a merchant, opened as the favourites list opens one, once its details are shown. */
    static MerchantDetailFragment openMerchant(MainActivity main, String merchantId, String name) throws Exception {
        main.navigateTo(MerchantDetailFragment.newInstance(merchantId, "", false), true);
        // The page is matched on its toolbar title, so the wait ends only once this merchant's
        // details are bound.
        assertTrue(StartPathSupport.waitFor(() -> top(main, MerchantDetailFragment.class) != null
                && name.contentEquals(top(main, MerchantDetailFragment.class).fakeToolbarTitle.getText())));
        return top(main, MerchantDetailFragment.class);
    }

    @Test
    public void merchantPageShowsItsImageLabels() throws Exception {
        MainActivity main = AccountLoginTest.startMain();
        MerchantDetailFragment page = openMerchant(main, "1001", "Golden Digital");
        RecyclerView labels = page.header.rvLabels;
        // The labels arrive with the merchant detail, so the adapter count is awaited before
        // layout.
        assertTrue(StartPathSupport.waitFor(() -> page.header.labelAdapter.getItemCount() == 1));
        // The list is measured at an exact width of 480 with free height, then laid out at the
        // height it asked for, so its one label is created as a child.
        labels.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        labels.layout(0, 0, 480, labels.getMeasuredHeight());
        assertEquals(View.VISIBLE, labels.getVisibility());
        assertEquals(1, labels.getChildCount());
        assertTrue(labels.getChildAt(0) instanceof ImageView);
    }

    @Test
    public void merchantPageShowsItsReviewCount() throws Exception {
        MainActivity main = AccountLoginTest.startMain();
        MerchantDetailFragment page = openMerchant(main, "1001", "Golden Digital");
        // labelsBound is the sign that the header has been filled, so the review count is read
        // only after it is set.
        assertTrue(StartPathSupport.waitFor(() -> page.header.labelsBound));
        assertEquals("12", page.header.tvUserReviewCount.getText().toString());
    }

    @Test
    public void addedFromTheMerchantPageAndListed() throws Exception {
        MainActivity main = AccountLoginTest.startMain();
        MyProfileMainFragment profile = AccountProfileTest.openProfile(main);
        openMerchant(main, "1001", "Golden Digital");
        // The one-element array lets the lambda keep the menu item it found.
        MenuItem[] favourite = new MenuItem[1];
        // The bookmark item is found by its title and must also be enabled before it is used.
        assertTrue(StartPathSupport.waitFor(() -> (favourite[0] = item(main.toolbar.getMenu(), main.getString(R.string.pr_merchant_details_bookmark))) != null
                && favourite[0].isEnabled()));
        ((androidx.appcompat.view.menu.MenuBuilder) main.toolbar.getMenu()).performItemAction(favourite[0], 0);
        // The bookmark is checked in LoginManager's merchant ids rather than on screen.
        assertTrue(StartPathSupport.waitFor(() -> LoginManager.getInstance(main).getBookmarkedMerchantIds().contains("1001")));

        main.getSupportFragmentManager().popBackStackImmediate();
        // The profile makes a new view after popping back, so the row's click listener is waited
        // for before the tap.
        assertTrue(StartPathSupport.waitFor(() -> profile.getView() != null && profile.layoutMyLoggedInFavMerchant.hasOnClickListeners()));
        profile.layoutMyLoggedInFavMerchant.performClick();
        // The count must rise from the one merchant seen in listOpenAndRemove to two, with 1001
        // added.
        assertTrue(StartPathSupport.waitFor(() -> top(main, MyFavMerchantFragment.class) != null
                && top(main, MyFavMerchantFragment.class).pagingListView.adapter.getCount() == 2));
    }

    /**
     * Matches titles with contentEquals, so a CharSequence title is compared by its text. Returns
     * null when no item has that title.
     */
    static MenuItem item(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        return null;
    }
}
