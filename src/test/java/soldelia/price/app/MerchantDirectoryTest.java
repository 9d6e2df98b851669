/*
 * Walks the merchant directory from its category screen into one category's merchant list, and
 * then to the menu's all-merchants view, all against stub data. Categories are rows added to a
 * ViewGroup. Clicking one starts MerchantDirListActivity, which Robolectric only records, so the
 * test builds that activity itself from the recorded intent. Every load is asynchronous, so each
 * row count is polled with waitFor.
 */
package soldelia.price.app;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import soldelia.price.app.merchantdir.home.MerchantDirMainActivity;
import soldelia.price.app.merchantdir.home.MerchantDirMainFragment;
import soldelia.price.app.merchantdir.list.MerchantDirFragment;
import soldelia.price.app.merchantdir.list.MerchantDirListActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The merchant directory: its categories, a category's merchants, then all merchants from the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MerchantDirectoryTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void categoryThenMerchants() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        MerchantDirMainActivity home = Robolectric.buildActivity(MerchantDirMainActivity.class).setup().get();
        MerchantDirMainFragment categories = (MerchantDirMainFragment) home.fm.findFragmentById(R.id.content);
        ViewGroup rows = categories.categoryLayout;
        // Three rows are the stub server's categories, and the first is labelled Electronics.
        assertTrue(StartPathSupport.waitFor(() -> rows.getChildCount() == 3));
        assertEquals("Electronics", ((TextView) rows.getChildAt(0)).getText().toString());

        // The second category row; its name shows up later as the list screen's toolbar title,
        // Mobile phones.
        rows.getChildAt(1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MerchantDirListActivity.class.getName(), next.getComponent().getClassName());

        // Building from next keeps the chosen category's extras, so the list shows that category's
        // single merchant.
        MerchantDirListActivity list = Robolectric.buildActivity(MerchantDirListActivity.class, next).setup().get();
        MerchantDirFragment merchants = (MerchantDirFragment) list.fragmentManager.findFragmentById(R.id.content);
        assertTrue(StartPathSupport.waitFor(() -> merchants.rows.size() == 1));
        assertEquals("Golden Digital", merchants.rows.get(0).getMerchantName());
        assertEquals("Mobile phones", ((Toolbar) list.findViewById(R.id.toolbar)).getTitle().toString());

        // the menu's "All merchants" lists every merchant of the directory
        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_merchant_dir_all, 0);
        // The same fragment's rows are replaced: two merchants for the whole directory against one
        // for the category, and the toolbar title follows.
        assertTrue(StartPathSupport.waitFor(() -> merchants.rows.size() == 2));
        assertEquals("All merchants", ((Toolbar) list.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
