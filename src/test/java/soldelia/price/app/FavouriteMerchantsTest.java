package soldelia.price.app;

import android.view.View;
import android.widget.ListView;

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
        assertTrue(tutorial.dialog.isShowing());
        tutorial.dialog.findViewById(R.id.btnDismiss).performClick();
        assertTrue(TutorialHelper.getInstance(main).tutorialShown);

        // a tap opens the merchant's page
        ListView list = favourites.pagingListView.getListView();
        int first = list.getHeaderViewsCount();
        list.performItemClick(null, first, first);
        assertTrue(StartPathSupport.waitFor(() -> top(main, MerchantDetailFragment.class) != null
                && "Harbour Cameras".contentEquals(top(main, MerchantDetailFragment.class).fakeToolbarTitle.getText())));
        main.getSupportFragmentManager().popBackStackImmediate();

        // selecting the merchant (in the page's new view) and removing it leaves the list empty
        assertTrue(StartPathSupport.waitFor(() -> favourites.pagingListView.adapter.getCount() == 1));
        favourites.pagingListView.getListView().setItemChecked(first, true);
        assertTrue(favourites.actionMode != null);
        favourites.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        assertTrue(StartPathSupport.waitFor(() -> favourites.emptyView.getVisibility() == View.VISIBLE));
        assertEquals(0, favourites.pagingListView.adapter.getCount());
        assertFalse(favourites.actionMode != null);
    }
}
