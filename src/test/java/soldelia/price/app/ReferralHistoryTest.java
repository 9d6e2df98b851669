/*
 * Drives the profile's referral-buy entry from start to finish. AccountLoginTest.startMain
 * supplies a logged-in main screen, and AccountProfileTest.openProfile opens the profile. A click
 * then shows ReferralHistoryFragment in the container, and a click on its first record opens
 * ReferralDetailFactory. Every screen change is awaited with StartPathSupport.waitFor, because
 * fragment changes and stub server replies only arrive as the main looper runs.
 */
package soldelia.price.app;

import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import soldelia.price.util.LoginManager;
import soldelia.price.util.ReferralDetailFactory;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My referral buys, from my profile: the member's records, newest first, and one of them opened. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ReferralHistoryTest {

    @After
    public void tearDown() {
        // The login is reset before the server stops, so the next test built on the same
        // LoginManager begins logged out.
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).reset();
        StubServer.stop();
    }

    @Test
    public void myReferralBuysAndOneOpened() throws Exception {
        MainActivity main = AccountLoginTest.startMain();
        MyProfileMainFragment profile = AccountProfileTest.openProfile(main);
        profile.layoutMyLoggedInMyReferralBuy.performClick();
        // Waiting for a view as well as the fragment keeps the next lines from reading list fields
        // before the fragment's layout is built.
        assertTrue(StartPathSupport.waitFor(() -> shown(main) instanceof ReferralHistoryFragment && shown(main).getView() != null));
        ReferralHistoryFragment history = (ReferralHistoryFragment) shown(main);
        // Two records are expected, and RB000002 at position 0 shows the newer record comes first.
        assertTrue(StartPathSupport.waitFor(() -> history.pagingListView.getAdapter().getCount() == 2));
        assertEquals("RB000002", history.pagingListView.getAdapter().getItem(0).getId());

        ListView list = history.pagingListView.getListView();
        // Header rows take the first list positions, so the first record sits at
        // getHeaderViewsCount(); with one header the click goes to position 1.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(first), first, first);
        assertTrue(StartPathSupport.waitFor(() -> shown(main) instanceof ReferralDetailFactory && shown(main).getView() != null));
        ReferralDetailFactory detail = (ReferralDetailFactory) shown(main);
        assertEquals("Pear Phone 14", detail.history.getProductName());
        // The transaction code is read from the rendered view rather than the model, so this
        // checks that the detail screen filled its layout.
        assertEquals("T000002", ((android.widget.TextView) detail.getView().findViewById(R.id.tvTransactionCode)).getText().toString());
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
