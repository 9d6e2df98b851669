/*
 * Exercises the property channel end to end under Robolectric and the stub server.
 * HouseMainActivity builds one tab per server category, and each tab's HouseListFragment loads its
 * own houses. Taps start other activities only as recorded intents, which the tests replay by hand
 * to reach the detail, search and creation screens. The search tests drive HouseListActivity's
 * filter, results, sort dialog and suggestions, and the creation tests walk
 * HouseCreationActivity's pages to a preview, a publish or a saved draft, checking what landed in
 * the stub's data. Form fields and filter rows are built at run time without fixed ids, so the
 * helpers find, row and after locate them by their visible text. tearDown stops only the server;
 * only createWhenLoggedInAndTabErrorCloses clears the logged-in member itself.
 */
package soldelia.price.app;

import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;

import android.app.AlertDialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import soldelia.price.app.house.creation.HouseCreationActivity;
import soldelia.price.app.house.detail.HouseDetailActivity;
import soldelia.price.app.house.list.HouseListActivity;
import soldelia.price.app.house.list.HouseMainActivity;
import soldelia.price.dto.HouseListFragment;
import soldelia.price.util.AppUtils;
import soldelia.price.util.LoginManager;
import soldelia.price.util.SortOptionLoader;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The property channel: a tab per category from the server, each listing its own houses; a tap opens a house. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HouseListTest {

    /**
     * Stops the server only; a member logged in by one test stays in LoginManager unless the test
     * clears it.
     */
    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void tabsListTheirHouses() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        HouseMainActivity main = Robolectric.buildActivity(HouseMainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // The tabs exist only once the categories arrive from the server; two is the number the
        // stub serves.
        assertTrue(StartPathSupport.waitFor(() -> tabs.getTabCount() == 2));
        assertEquals("For sale", tabs.getTabAt(0).getText().toString());

        ViewPager pager = main.findViewById(R.id.viewPager);
        // instantiateItem returns the fragment the pager already holds for the position, so its
        // rows are the ones the tab shows.
        HouseListFragment sale = (HouseListFragment) pager.getAdapter().instantiateItem(pager, 0);
        assertTrue(StartPathSupport.waitFor(() -> sale.rows.size() == 2));
        assertEquals("Garden Court Unit", sale.rows.get(0).getDisplayName());

        // The pager is moved to page 1 first so that the rent fragment is created and attached
        // before its rows are read.
        pager.setCurrentItem(1);
        HouseListFragment rent = (HouseListFragment) pager.getAdapter().instantiateItem(pager, 1);
        assertTrue(StartPathSupport.waitFor(() -> rent.rows.size() == 1));
        assertEquals("Hillside Studio", rent.rows.get(0).getDisplayName());

        // a tap on a house opens its detail
        RecyclerView list = rent.getView().findViewById(R.id.recyclerView);
        // Robolectric runs no layout pass by itself, and a RecyclerView creates its row views only
        // when laid out, so a measure and a 480 by 800 layout are forced; without them
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Row 0 of the rent tab is Hillside Studio, which the intent below expects to carry the id
        // h3.
        list.getChildAt(0).performClick();
        // getNextStartedActivity hands back the intent the row's click recorded; no activity is
        // actually started.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("h3", detail.getStringExtra("extra_item_id"));
    }

    @Test
    public void createWhenLoggedInAndTabErrorCloses() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        TradePostTest.login("m1");
        HouseMainActivity main = Robolectric.buildActivity(HouseMainActivity.class).setup().get();
        // With a member logged in, the create button starts the creation form.
        main.findViewById(R.id.btnCreate).performClick();
        Intent create = shadowOf(main).getNextStartedActivity();
        // The target is compared by class name, so the test checks the intent without starting the
        // form.
        assertEquals("soldelia.price.app.house.creation.HouseCreationActivity", create.getComponent().getClassName());
        // Cleared by hand so that the second half runs logged out, since this class's tearDown
        // does not clear the member.
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).member = null;

        // without a server the tabs can't load: the error dialog's button closes the channel (the first
        // channel's loads cut off by the stop may show their own error dialogs: the new channel's is waited for)
        StubServer.stop();
        // With the server stopped, the new channel's category load fails and shows an error
        // dialog.
        HouseMainActivity failed = Robolectric.buildActivity(HouseMainActivity.class).setup().get();
        // A one-element array lets the lambda below keep the dialog it finds, since a local
        // variable captured by a lambda must be effectively final.
        AlertDialog[] error = new AlertDialog[1];
        // Among all dialogs shown so far, only one still showing and bound to the failed activity
        // counts; the dialog's context wraps the activity, so its base context is compared, which
        // skips error dialogs left by the first channel's interrupted loads.
        assertTrue(StartPathSupport.waitFor(() -> (error[0] = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && ((ContextWrapper) d.getContext()).getBaseContext() == failed).findFirst().orElse(null)) != null));
        // The positive button of this error dialog is what should finish the channel.
        error[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartPathSupport.waitFor(failed::isFinishing));
    }

    /** The search (the channel's search action): the filter counts what its choice finds, the search lists it, a sort orders it. */
    @Test
    public void searchFiltersCountsAndSorts() throws Exception {
        // Loads the sort options into SortOptionLoader first; the sort dialog opened later reads
        // "search_properties_single" from it, so the test waits until that key is present.
        StartPathSupport.useApi(StubServer.start());
        SortOptionLoader.load(RuntimeEnvironment.getApplication(), null, null);
        assertTrue(StartPathSupport.waitFor(() -> SortOptionLoader.load("search_properties_single") != null));
        HouseMainActivity main = Robolectric.buildActivity(HouseMainActivity.class).setup().get();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        HouseListActivity search = Robolectric.buildActivity(HouseListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // the filter: "Sell" chosen, then two districts: the button counts two houses
        ViewGroup groups = search.findViewById(R.id.filterGroups);
        // The filter rows are built from server data; the last district expected is waited for
        // before any row is touched.
        assertTrue(StartPathSupport.waitFor(() -> row(groups, "Sha Tin") != null));
        // "Sell" is expected to be checked before any click.
        assertTrue(((android.widget.CheckBox) row(groups, "Sell")).isChecked());
        // Each district tap changes the choice, and the count on the button is then fetched again
        // asynchronously.
        row(groups, "Central").performClick();
        row(groups, "Sha Tin").performClick();
        TextView button = search.findViewById(R.id.btnSearch);
        // Two is the number of houses the stub holds for "Sell" in the two districts chosen.
        assertTrue(StartPathSupport.waitFor(() -> "2 properties found".equals(button.getText().toString())));
        button.performClick();

        // the results, newest first, and their total
        assertTrue(StartPathSupport.waitFor(() -> search.getSupportFragmentManager().findFragmentById(R.id.content) != null));
        HouseListFragment results = (HouseListFragment) search.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(StartPathSupport.waitFor(() -> results.rows.size() == 2));
        // The default order is newest first, so Garden Court Unit leads.
        assertEquals("Garden Court Unit", results.rows.get(0).getDisplayName());
        // The total label is read after the rows have arrived, so it reflects the same search.
        assertEquals("共有 2 個結果", ((TextView) search.findViewById(R.id.tvTotalResults)).getText().toString());

        // the sale's sort options: the highest price first
        search.findViewById(R.id.btnSorting).performClick();
        // The sort button opens a list dialog of the options loaded at the start of the test.
        assertTrue(StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() != null));
        androidx.appcompat.app.AlertDialog sorting = (androidx.appcompat.app.AlertDialog) StartPathSupport.latestShownDialog();
        // The sale search is expected to offer three options.
        assertEquals(3, sorting.getListView().getAdapter().getCount());
        // performItemClick takes the view, position and id; no view is needed, and position 2 is
        // the option that the label check below names as price high to low.
        sorting.getListView().performItemClick(null, 2, 2);
        // Choosing a sort reloads the results; the most expensive house must come first.
        assertTrue(StartPathSupport.waitFor(() -> "Harbour View Flat".equals(results.rows.get(0).getDisplayName())));
        // The button's label goes through AppUtils.formatSortLabel, so the expected text is built
        // with the same helper rather than written out.
        assertEquals(AppUtils.formatSortLabel("Price (high to low)"), ((TextView) search.findViewById(R.id.btnSorting)).getText().toString());
    }

    /** Typing shows suggestions; one picked is searched and kept among the recent searches; Back while typing only leaves the box. */
    @Test
    public void suggestionIsSearchedAndKept() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        // Opened directly with a bare intent, with no extras and no channel in front of it.
        HouseListActivity search = Robolectric.buildActivity(HouseListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HouseListActivity.class)).setup().get();
        EditText box = search.findViewById(R.id.etSearch);
        // The box is focused before typing; the Back check at the end of the test relies on the
        // box holding focus.
        box.requestFocus();
        box.setText("gar");
        // The suggestion list may not exist yet, so the null check comes before the row lookup;
        // the list fills after the typed text is sent.
        assertTrue(StartPathSupport.waitFor(() -> search.findViewById(R.id.suggestionList) != null
                && row(search.findViewById(R.id.suggestionList), "Garden Court") != null));
        row(search.findViewById(R.id.suggestionList), "Garden Court").performClick();

        assertTrue(StartPathSupport.waitFor(() -> search.getSupportFragmentManager().findFragmentById(R.id.content) != null));
        HouseListFragment results = (HouseListFragment) search.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(StartPathSupport.waitFor(() -> results.rows.size() == 1));
        assertEquals("Garden Court Unit", results.rows.get(0).getDisplayName());
        // Picking a suggestion replaces the typed "gar" with the suggestion's full text.
        assertEquals("Garden Court", box.getText().toString());

        // back in the box, the filter lists the keyword among the recent searches; Back leaves the box, not the screen
        box.requestFocus();
        // Focusing the box again brings the recent searches back, and the keyword just searched
        // must be among them.
        assertTrue(StartPathSupport.waitFor(() -> search.findViewById(R.id.recentSearches) != null
                && row(search.findViewById(R.id.recentSearches), "Garden Court") != null));
        // Back while the box has focus only clears the focus, and the screen stays open.
        search.onBackPressed();
        assertFalse(box.hasFocus());
        assertFalse(search.isFinishing());
    }

    /**
     * Posting a property (the channel's create button, logged in): a page with missing or wrong values is
     * refused, a filled one goes on; the last page's photo is uploaded; the draft is previewed and published.
     */
    @Test
    public void createPreviewAndPublish() throws Exception {
        // openForm logs in m1, opens the form through the channel's create button and waits for
        // its first page.
        HouseCreationActivity form = openForm();
        ViewGroup fields = form.findViewById(R.id.fieldContainer);
        // Next on an empty first page is refused, and a required-field message is added among the
        // fields.
        form.findViewById(R.id.btnNext).performClick();
        assertNotNull(find(fields, "This field is required"));

        // renting: the form comes back with the price named for a rent
        find(fields, "Rent").performClick();
        // Choosing rent rebuilds the form, so the container is looked up again from here on; the
        // earlier fields reference may no longer hold the current views.
        assertTrue(StartPathSupport.waitFor(() -> find(form.findViewById(R.id.fieldContainer), "Monthly rent") != null));
        // "a lot" is not a number, so the next tap is refused with a format message.
        fillFirstPage(form, "Sunny Studio", "a lot");
        form.findViewById(R.id.btnNext).performClick();
        assertNotNull(find(form.findViewById(R.id.fieldContainer), "Wrong format"));
        ((EditText) after(form.findViewById(R.id.fieldContainer), "Monthly rent")).setText("16000");
        // A numeric rent lets the first page pass.
        form.findViewById(R.id.btnNext).performClick();

        // the details: a photo is needed and the terms accepted
        assertTrue(StartPathSupport.waitFor(() -> "Details".contentEquals(((TextView) form.findViewById(R.id.tvTitle)).getText())));
        // The details page replaces the fields in the same container, which is fetched again here.
        ViewGroup details = form.findViewById(R.id.fieldContainer);
        // An empty details page reports both problems at once: no photo and terms not accepted.
        form.findViewById(R.id.btnNext).performClick();
        assertNotNull(find(details, "Add at least one photo"));
        assertNotNull(find(details, "Please accept the terms"));
        // "Add a photo" starts a picker, and the next statement feeds a file back as its result.
        find(details, "Add a photo").performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(TradePostTest.photoFile(form))));
        // The photo is uploaded, and the view after the label then shows a path ending in the
        // stub's pending upload name.
        assertTrue(StartPathSupport.waitFor(() -> ((TextView) after(details, "Add a photo")).getText().toString().endsWith("img/trade/pending-1.jpg")));
        // Accepting the terms is the last condition before Next moves on to the preview.
        find(details, "I accept the terms of use").performClick();
        form.findViewById(R.id.btnNext).performClick();

        // the preview, then published
        assertTrue(StartPathSupport.waitFor(() -> form.findViewById(R.id.btnPublish) != null && form.findViewById(R.id.btnPublish).isShown()));
        assertEquals("Sunny Studio", ((TextView) form.findViewById(R.id.tvName)).getText().toString());
        // For a rent the price is shown with "/month" after it.
        assertEquals("$16000/month", ((TextView) form.findViewById(R.id.tvPrice)).getText().toString());
        form.findViewById(R.id.btnPublish).performClick();
        // Publishing answers with a dialog whose message names the new house's id.
        assertTrue(StartPathSupport.waitFor(() -> StartPathSupport.latestShownDialog() != null));
        androidx.appcompat.app.AlertDialog result = (androidx.appcompat.app.AlertDialog) StartPathSupport.latestShownDialog();
        assertEquals("Your property is published (h4).", ((TextView) result.findViewById(android.R.id.message)).getText().toString());
        // The published house is expected as the fourth entry of the stub's list, after the houses
        // it starts with.
        com.google.gson.JsonObject house = StubServer.data("house").getAsJsonArray("houses").get(3).getAsJsonObject();
        // The new house belongs to the logged-in member and keeps the type chosen on the first
        // page.
        assertEquals("m1", house.get("owner").getAsString());
        assertEquals("rent", house.get("type").getAsString());
        // The dialog's negative button closes the form.
        result.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(StartPathSupport.waitFor(form::isFinishing));
    }

    /** A form saved as a draft keeps its values on the server and closes. */
    @Test
    public void draftIsSaved() throws Exception {
        // openForm starts the server itself, so each creation test gets fresh stub data.
        HouseCreationActivity form = openForm();
        // Choosing sell names the price field "Price", which the next line waits for.
        find(form.findViewById(R.id.fieldContainer), "Sell").performClick();
        assertTrue(StartPathSupport.waitFor(() -> find(form.findViewById(R.id.fieldContainer), "Price") != null));
        fillFirstPage(form, "Quiet Flat", "5200000");
        form.findViewById(R.id.btnNext).performClick();
        assertTrue(StartPathSupport.waitFor(() -> "Details".contentEquals(((TextView) form.findViewById(R.id.tvTitle)).getText())));
        // Save works from the details page, without a photo or accepted terms.
        form.findViewById(R.id.btnSave).performClick();
        assertTrue(StartPathSupport.waitFor(form::isFinishing));
        // The stub stores drafts by id, and the first draft is expected as d1.
        com.google.gson.JsonObject draft = StubServer.data("house").getAsJsonObject("drafts").getAsJsonObject("d1");
        // The saved values are keyed by field name: title holds the typed title, and ros the value
        // 1002.
        assertEquals("Quiet Flat", draft.getAsJsonObject("values").get("title").getAsString());
        assertEquals("1002", draft.getAsJsonObject("values").get("ros").getAsString());
    }

    /**
     * Shared setup for the creation tests: server, member m1, channel, create button and a
     * replayed intent, returning once the first page's "Sell" option exists.
     */
    private static HouseCreationActivity openForm() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        TradePostTest.login("m1");
        HouseMainActivity main = Robolectric.buildActivity(HouseMainActivity.class).setup().get();
        main.findViewById(R.id.btnCreate).performClick();
        HouseCreationActivity form = Robolectric.buildActivity(HouseCreationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(StartPathSupport.waitFor(() -> form.findViewById(R.id.fieldContainer) != null
                && find(form.findViewById(R.id.fieldContainer), "Sell") != null));
        return form;
    }

    /**
     * Fills the first page, whichever type is chosen: the title box after its label, the Sha Tin
     * option, and the price box.
     */
    private static void fillFirstPage(HouseCreationActivity form, String title, String price) {
        ViewGroup fields = form.findViewById(R.id.fieldContainer);
        ((EditText) after(fields, "Title")).setText(title);
        find(fields, "Sha Tin").performClick();
        ((EditText) fields.getChildAt(fields.getChildCount() - 2)).setText(price);
    }

    /** The view that follows the one showing {@code text} among {@code list}'s children. */
    private static View after(ViewGroup list, String text) {
        // The index is taken among list's own children, so this works only when the labelled view
        // is a direct child of list.
        return list.getChildAt(list.indexOfChild(find(list, text)) + 1);
    }

    /** The view under {@code root} that shows {@code text}, or null. */
    private static View find(ViewGroup root, String text) {
        // Searches depth-first in child order and returns the first match; contentEquals compares
        // the text's characters, so styled text matches too.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
            // A child that matched nothing is searched in turn if it is a group.
            View inner = child instanceof ViewGroup ? find((ViewGroup) child, text) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The row of {@code list} that shows {@code text}, or null. */
    private static View row(ViewGroup list, String text) {
        // Unlike find, only direct children are checked, which suits lists whose rows are text
        // views themselves.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        return null;
    }
}
