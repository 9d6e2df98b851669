/*
 * Opens HouseDetailActivity the way the house list does, with the house id under "extra_item_id",
 * and waits for the asynchronous load before reading the page. It then toggles the bookmark and
 * checks both the button label and the bookmark store in the stub server's data. A house removed
 * from the listing must bring up the server's error and leave the label unchanged. The second test
 * loads an unknown id and checks that a bookmark tap on the failed page changes nothing. The
 * member lives in the LoginManager singleton, so tearDown clears it along with the server.
 */
package soldelia.price.app;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import soldelia.price.app.house.detail.HouseDetailActivity;
import soldelia.price.util.LoginManager;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A house's detail page (as the house list opens it) and its bookmark. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HouseDetailTest {

    /**
     * Resets the shared server and the LoginManager member after each test, so the next test
     * starts logged out.
     */
    @After
    public void tearDown() {
        StubServer.stop();
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).member = null;
    }

    @Test
    public void detailAndBookmark() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        TradePostTest.login("m2");
        // "extra_item_id" is the same key HouseListTest finds on the intent the list starts, so
        // this page is opened as a list tap would open it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class).putExtra("extra_item_id", "h1");
        HouseDetailActivity detail = Robolectric.buildActivity(HouseDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.tvName);
        TextView bookmark = detail.findViewById(R.id.btnBookmark);
        // The name is filled only after the load, so the test waits on it; after that the price
        // and button label can be read directly.
        assertTrue(StartPathSupport.waitFor(() -> "Harbour View Flat".equals(name.getText().toString())));
        // The price is shown with a currency sign and thousands grouping.
        assertEquals("$8,200,000", ((TextView) detail.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("Bookmark", bookmark.getText().toString());

        // A tap sends the bookmark to the server; the label changes only after the reply, hence
        // the wait that follows.
        bookmark.performClick();
        assertTrue(StartPathSupport.waitFor(() -> "Bookmarked".equals(bookmark.getText().toString())));
        // The store holds m2's bookmarks as a JSON array, compared here in its serialized form.
        assertEquals("[\"h1\"]", StubServer.data("house").getAsJsonObject("bookmarks").get("m2").toString());

        // a house no longer listed: the server's message, the bookmark left as it was
        StubServer.data("house").getAsJsonArray("houses").remove(0);
        // With the first house gone from the stub's list, the second tap is refused by the server.
        bookmark.performClick();
        // The error dialog is awaited first, so that the label check below runs after the reply
        // and not before it.
        assertTrue(StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() != null));
        assertEquals("Bookmarked", bookmark.getText().toString());
    }

    @Test
    public void aBookmarkTappedOnAHouseThatFailedToLoadDoesNothing() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        TradePostTest.login("m2");
        // "h404" is not a house in the stub data, so the load fails and an error dialog is shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class).putExtra("extra_item_id", "h404");
        HouseDetailActivity detail = Robolectric.buildActivity(HouseDetailActivity.class, intent).setup().get();
        assertTrue(StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() != null));
        TextView bookmark = detail.findViewById(R.id.btnBookmark);
        // The label is checked right after the tap with no wait: on a page that never loaded, the
        // tap must leave it as it was.
        bookmark.performClick();
        assertEquals("Bookmark", bookmark.getText().toString());
    }
}
