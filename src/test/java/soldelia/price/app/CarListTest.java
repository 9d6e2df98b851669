/*
 * Runs the car search screen, CarListActivity opened with extra_to_search, against StubServer. The
 * upper area R.id.filterContent first holds CarSearchFilterFragment; picking one of its entries
 * fills R.id.content with a CarListFragment of matching cars. Typing in the search box swaps the
 * upper area for CarFilterFragment with suggestions, and picking one writes its name into the box
 * and searches again. The second test marks a stored car hidden before the screen starts, then
 * searches from the keyboard and expects that car to be left out.
 */
package soldelia.price.app;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import soldelia.price.app.car.list.CarListActivity;
import soldelia.price.app.car.list.CarListFragment;
import soldelia.price.app.car.list.CarSearchFilterFragment;
import soldelia.price.app.filter.CarFilterFragment;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The car search (as the car channel's search item opens it): a filter shows the cars it leaves; typed words suggest cars, a suggestion is searched. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CarListTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void filterThenSuggestion() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        // extra_to_search true opens the screen in search mode, checked by the filter fragment
        // assertion that follows.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "soldelia.price.app.car.list.CarListActivity")
                .putExtra("extra_to_search", true);
        CarListActivity search = Robolectric.buildActivity(CarListActivity.class, intent).setup().get();
        assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.filterContent) instanceof CarSearchFilterFragment);
        LinearLayout filters = search.findViewById(R.id.filterContent).findViewById(R.id.loSections);
        // Waits for all four entries, so the entry at index 2 is read and clicked only after
        // loading.
        assertTrue(StartPathSupport.waitFor(() -> filters.getChildCount() == 4));
        assertEquals("Honda", ((TextView) filters.getChildAt(2)).getText().toString());
        filters.getChildAt(2).performClick();
        // The result list is added only after a choice is made, so the test waits for R.id.content
        // to be filled.
        assertTrue(StartPathSupport.waitFor(() -> search.getSupportFragmentManager().findFragmentById(R.id.content) != null));
        CarListFragment list = (CarListFragment) search.getSupportFragmentManager().findFragmentById(R.id.content);
        // Exactly one stored car matches the chosen entry.
        assertTrue(StartPathSupport.waitFor(() -> list.rows.size() == 1));
        assertEquals("Honda Jazz 1.5 2020", list.rows.get(0).getDisplayName());

        // typing suggests cars; the suggestion picked is searched (with the brand still chosen)
        EditText box = search.findViewById(R.id.etSearch);
        // The box is focused before setText, so the text changes while it has focus, as it would
        // when typed.
        box.requestFocus();
        box.setText("jazz");
        // Typing replaces the filter fragment with CarFilterFragment, whose sections hold the
        // suggestions.
        assertTrue(StartPathSupport.waitFor(() -> search.getSupportFragmentManager().findFragmentById(R.id.filterContent) instanceof CarFilterFragment));
        LinearLayout suggestions = search.getSupportFragmentManager().findFragmentById(R.id.filterContent).getView().findViewById(R.id.loSections);
        assertTrue(StartPathSupport.waitFor(() -> suggestions.getChildCount() == 1));
        suggestions.getChildAt(0).performClick();
        assertTrue(StartPathSupport.waitFor(() -> "Honda Jazz 1.5 2020".equals(box.getText().toString())));
        // The rows after the suggestion are the same car as before, so the list alone cannot show
        // a new search; counting at least two car/list_cars requests (the first filter and this
        // one) proves the search ran again.
        assertTrue(StartPathSupport.waitFor(() -> list.rows.size() == 1 && StubServer.requests().stream().filter(r -> r.equals("car/list_cars")).count() >= 2));
        assertEquals("Honda Jazz 1.5 2020", list.rows.get(0).getDisplayName());
    }

    @Test
    public void hiddenCarIsNotFound() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        // The car at index 2 gets status D, the code stored for a hidden car, before the activity
        // starts so the first search already sees it.
        StubServer.data("car").getAsJsonArray("cars").get(2).getAsJsonObject().addProperty("status", "D");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "soldelia.price.app.car.list.CarListActivity")
                .putExtra("extra_to_search", true);
        CarListActivity search = Robolectric.buildActivity(CarListActivity.class, intent).setup().get();
        EditText box = search.findViewById(R.id.etSearch);
        box.requestFocus();
        box.setText("20");
        // IME_ACTION_SEARCH acts as the keyboard's search key, searching the typed text without
        // going through a suggestion.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The fragment type is checked before the cast, since R.id.content may still hold nothing;
        // exactly two rows must come back, neither of them the hidden car.
        assertTrue(StartPathSupport.waitFor(() -> search.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CarListFragment
                && ((CarListFragment) search.getSupportFragmentManager().findFragmentById(R.id.content)).rows.size() == 2));
        CarListFragment list = (CarListFragment) search.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals("Toyota Corolla 1.8 2018", list.rows.get(0).getDisplayName());
        assertEquals("Honda Jazz 1.5 2020", list.rows.get(1).getDisplayName());
    }
}
