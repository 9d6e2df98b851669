/*
 * Exercises search against the stub server, in two places. One is the search screen SacActivity,
 * with its hot, recent and suggested queries. The other is the results pager that MainActivity
 * shows when it is started with a search URI and the PRODUCT search type. Results tests build a
 * fresh MainActivity for each query through search, wait on the pager's tab titles and counts,
 * pick a tab, and then read or click rows of the current tab's RecyclerView. rowTexts forces a
 * layout on that list so its rows exist as child views; rows, row and currentTab build on it, so
 * the pager's current tab decides which list they read.
 */
package soldelia.price.app.search;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import soldelia.price.app.App;
import soldelia.price.app.MainActivity;
import soldelia.price.app.MerchantDetailFragment;
import soldelia.price.app.R;
import soldelia.price.app.SortOptionDialog;
import soldelia.price.app.TestSupport;
import soldelia.price.app.ecommerce.detail.EcDetailFragment;
import soldelia.price.app.news.detail.NewsDetailActivity;
import soldelia.price.app.searchresult.SearchPagerFragment;
import soldelia.price.ui.PriceView;
import soldelia.price.util.SearchHistory;
import soldelia.price.util.SortOptionLoader;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search screen: hot and recent searches, suggestions, and a search shown as results in the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SearchTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void searchLeadsToTheResultsInTheMainScreen() throws Exception {
        TestSupport.useApi(StubServer.start());
        // A query stored in the search history beforehand is expected among the recent searches
        // when the search screen opens.
        SearchHistory.getInstance(RuntimeEnvironment.getApplication()).addQuery("rice");
        // as the home page opens it
        SacActivity sac = Robolectric.buildActivity(SacActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), SacActivity.class.getName())).setup().get();
        ListView rows = sac.findViewById(R.id.sacList);
        // The list holds both hot searches from the stub and recent ones from the history, matched
        // by each adapter item's string.
        assertTrue("no hot or recent searches", TestSupport.waitFor(() -> listHas(rows, "Phone X") && listHas(rows, "rice")));

        EditText box = sac.findViewById(R.id.etSearch);
        box.setText("acme phone");
        assertTrue("no suggestions", TestSupport.waitFor(() -> listHas(rows, "Acme Phone X Pro")));

        // The IME search action starts MainActivity, and the recorded intent is then used to build
        // the main screen.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(sac).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page instanceof SearchPagerFragment);
        TabLayout tabs = page.requireView().findViewById(R.id.searchTabs);
        // "Acme Phone X", "X mini", "X Pro", "Y", "Y Plus" and "Z Fold"
        assertTrue("no counts", TestSupport.waitFor(() -> tabs.getTabCount() == 5
                && "Products (6)".equals(String.valueOf(tabs.getTabAt(0).getText()))
                && "Shop (0)".equals(String.valueOf(tabs.getTabAt(1).getText()))));
        // With products found, the pager stays on page 0, the products tab.
        assertEquals(0, ((ViewPager) page.requireView().findViewById(R.id.searchPager)).getCurrentItem());
        assertTrue("no product rows", TestSupport.waitFor(() -> rowTexts(page).contains("Acme Phone X mini")));
        // The submitted query is saved in the search history.
        assertTrue(SearchHistory.getInstance(main).history.contains("acme phone"));
    }

    @Test
    public void aQueryWithAnAmpersandIsSearchedWhole() throws Exception {
        TestSupport.useApi(StubServer.start());
        SacActivity sac = Robolectric.buildActivity(SacActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), SacActivity.class.getName())).setup().get();
        EditText box = sac.findViewById(R.id.etSearch);
        box.setText("phone & case");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The ampersand is encoded inside the q parameter, so reading it back gives the whole
        // query rather than only the text before the &.
        assertEquals("phone & case", shadowOf(sac).getNextStartedActivity().getData().getQueryParameter("q"));
    }

    @Test
    public void noProductsButMerchantsOpensTheMerchantsTab() throws Exception {
        TestSupport.useApi(StubServer.start());
        Intent search = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setData(android.net.Uri.parse(StubServer.baseUrl() + "search.php?q=Gadget"))
                .putExtra("extra_search_type", "PRODUCT");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, search).setup().get();
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = page.requireView().findViewById(R.id.searchPager);
        // Gadget matches no product but one merchant, so the pager moves itself to page 3, the
        // merchants tab.
        assertTrue("the merchants tab was not chosen", TestSupport.waitFor(() -> pager.getCurrentItem() == 3));
        TabLayout tabs = page.requireView().findViewById(R.id.searchTabs);
        assertEquals("Products (0)", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("Merchants (1)", String.valueOf(tabs.getTabAt(3).getText()));
    }

    @Test
    public void aPostedItemIsFoundByAWordOfItsTitleInTheSecondHandTab() throws Exception {
        TestSupport.useApi(StubServer.start());
        // deepCopy leaves the stub's first trade item untouched. The copy gets id 5100 and a new
        // title and is added to the trade items before the search runs.
        JsonObject posted = StubServer.data("trade").getAsJsonArray("items").get(0).getAsJsonObject().deepCopy();
        posted.addProperty("id", "5100");
        posted.addProperty("title", "Vintage turntable");
        StubServer.data("trade").getAsJsonArray("items").add(posted);
        Intent search = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setData(android.net.Uri.parse(StubServer.baseUrl() + "search.php?q=turntable"))
                .putExtra("extra_search_type", "PRODUCT");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, search).setup().get();
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.container);
        TabLayout tabs = page.requireView().findViewById(R.id.searchTabs);
        assertTrue("no second-hand count", TestSupport.waitFor(() -> tabs.getTabCount() == 5
                && "Second-hand (1)".equals(String.valueOf(tabs.getTabAt(2).getText()))));
        // Selecting the Second-hand tab makes it the current tab, whose rows rowTexts reads.
        tabs.getTabAt(2).select();
        assertTrue("no second-hand row", TestSupport.waitFor(() -> rowTexts(page).contains("Vintage turntable")));
    }

    @Test
    public void moreThanOnePageOfProductsPagesToTheEndWithNoRepeatAndSortsByPrice() throws Exception {
        TestSupport.useApi(StubServer.start());
        // 19 more phones (Acme Phone Q1 .. Q19, $150 .. $1950): 25 "acme phone" products, two pages
        JsonArray products = StubServer.data().getAsJsonArray("products");
        // Copies of the first product get ids 1101 to 1119 and min_hong_price 100*i+50, so i=1
        // gives 150 and i=19 gives 1950.
        for (int i = 1; i <= 19; i++) {
            JsonObject phone = products.get(0).getAsJsonObject().deepCopy();
            phone.addProperty("product_id", String.valueOf(1100 + i));
            phone.addProperty("model", "Phone Q" + i);
            phone.addProperty("min_hong_price", String.valueOf(100 * i + 50));
            products.add(phone);
        }
        // the config's sort options, as the app loads them at its start
        SortOptionLoader.load(RuntimeEnvironment.getApplication(), null, null);
        // The sort dialog takes its options from SortOptionLoader, so they are loaded and waited
        // for before the search starts.
        assertTrue(TestSupport.waitFor(() -> SortOptionLoader.load("search_properties_single") != null));
        Fragment page = search("acme phone");
        // A list of 25 rows whose set is also 25 shows that both pages were loaded and no row was
        // appended twice.
        assertTrue("not all rows once", TestSupport.waitFor(() -> rows(page).size() == 25 && new HashSet<>(rows(page)).size() == 25));
        assertEquals("Acme Phone X", rows(page).get(0));

        currentTab(page).requireView().findViewById(R.id.searchSort).performClick();
        // Idling the main looper runs the pending fragment transaction, so the SortOptionDialog
        // can then be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog sorts = (AlertDialog) ((SortOptionDialog) currentTab(page).getChildFragmentManager()
                .findFragmentByTag("SortOptionDialog")).getDialog();
        assertEquals("Price (low to high)", sorts.getListView().getAdapter().getItem(1));
        // Picking option 1 reloads the results in price order, and the same size and distinct-row
        // checks catch old rows left mixed in.
        sorts.getListView().performItemClick(null, 1, 1);
        assertTrue("not sorted by price", TestSupport.waitFor(() -> rows(page).size() == 25
                && "Acme Phone Q1".equals(rows(page).get(0)) && "Acme Phone Z Fold".equals(rows(page).get(24))
                && new HashSet<>(rows(page)).size() == 25));
    }

    @Test
    public void aMerchantRowAndANewsRowOpenTheirPages() throws Exception {
        TestSupport.useApi(StubServer.start());
        Fragment page = search("Gadget");
        ViewPager pager = page.requireView().findViewById(R.id.searchPager);
        assertTrue("no merchant row", TestSupport.waitFor(() -> pager.getCurrentItem() == 3 && rows(page).contains("Gadget Corner")));
        // Row 0 is the Gadget Corner merchant row, and its click opens the merchant page in the
        // main container.
        row(page, 0).performClick();
        assertTrue("the merchant page was not opened", TestSupport.waitFor(() -> page.getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.container) instanceof MerchantDetailFragment));

        // A second search builds a separate MainActivity, so the news results are read from their
        // own page.
        Fragment news = search("cooker");
        ViewPager newsPager = news.requireView().findViewById(R.id.searchPager);
        assertTrue("no news count", TestSupport.waitFor(() -> newsPager.getAdapter().getCount() == 5
                && "News (1)".equals(String.valueOf(newsPager.getAdapter().getPageTitle(4)))));
        // Page 4 is the news tab, and setCurrentItem without smooth scrolling makes it current at
        // once.
        newsPager.setCurrentItem(4, false);
        assertTrue("no news row", TestSupport.waitFor(() -> rows(news).contains("Rice cooker buying guide")));
        row(news, 0).performClick();
        // Robolectric records the started NewsDetailActivity intent, whose extra carries the news
        // id 802.
        Intent article = shadowOf(news.requireActivity()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("802", article.getStringExtra(NewsDetailActivity.EXTRA_NEWS_ID));
    }

    @Test
    public void aProductRowsPriceShowsInTheChosenCurrency() throws Exception {
        TestSupport.useApi(StubServer.start());
        // Currency 1 is chosen on the application before the search, so the rows bind their prices
        // in that currency.
        TestSupport.chooseCurrency(RuntimeEnvironment.getApplication(), 1);

        Fragment page = search("acme phone");
        assertTrue("no product rows", TestSupport.waitFor(() -> rows(page).contains("Acme Phone X")));
        // HK$5999
        PriceView price = row(page, 0).findViewById(R.id.searchRowPrice);
        assertEquals(View.VISIBLE, price.getVisibility());
        assertEquals("US$ 769.10", price.currencyView.getText() + " " + price.priceView.getText());
    }

    @Test
    public void aMerchantRowOpensThatMerchantsPageOfEitherMerchantList() throws Exception {
        TestSupport.useApi(StubServer.start());
        for (String name : new String[] {"Gadget Corner", "Golden Digital"}) {
            // The first word of each name, Gadget or Golden, is the query. Each search must land
            // on the merchants tab, and its first row must open a page titled with the full name.
            Fragment page = search(name.split(" ")[0]);
            ViewPager pager = page.requireView().findViewById(R.id.searchPager);
            assertTrue("no merchant row " + name, TestSupport.waitFor(() -> pager.getCurrentItem() == 3 && rows(page).contains(name)));
            row(page, 0).performClick();
            assertTrue("not the page of " + name, TestSupport.waitFor(() -> page.getActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.container) instanceof MerchantDetailFragment && name.contentEquals(((MerchantDetailFragment) page
                    .getActivity().getSupportFragmentManager().findFragmentById(R.id.container)).fakeToolbarTitle.getText())));
        }
    }

    @Test
    public void aShopRowOpensTheShopsProduct() throws Exception {
        TestSupport.useApi(StubServer.start());
        Fragment page = search("earbuds");
        TabLayout tabs = page.requireView().findViewById(R.id.searchTabs);
        assertTrue("no shop count", TestSupport.waitFor(() -> tabs.getTabCount() == 5
                && "Shop (1)".equals(String.valueOf(tabs.getTabAt(1).getText()))));
        // The Shop tab's first row opens EcDetailFragment, whose tvProductName shows the item's
        // name.
        tabs.getTabAt(1).select();
        assertTrue("no shop row", TestSupport.waitFor(() -> rows(page).contains("Wireless Earbuds")));
        row(page, 0).performClick();
        assertTrue("the shop's product was not opened", TestSupport.waitFor(() -> page.getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.container) instanceof EcDetailFragment && "Wireless Earbuds".contentEquals(((TextView) page
                .getActivity().getSupportFragmentManager().findFragmentById(R.id.container).requireView().findViewById(R.id.tvProductName)).getText())));
    }

    /** The results page of a search sent to the main screen as the search screen sends it. */
    private static Fragment search(String query) {
        Intent search = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setData(android.net.Uri.parse(StubServer.baseUrl() + "search.php?q=" + query))
                .putExtra("extra_search_type", "PRODUCT");
        // setup drives the activity through create, start and resume, so the results fragment is
        // already in the container when this returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, search).setup().get();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static Fragment currentTab(Fragment page) {
        for (Fragment tab : page.getChildFragmentManager().getFragments()) {
            // The current tab is the first child fragment that has a view and the user-visible
            // hint set by the pager; the result is null while none qualifies.
            if (tab.getView() != null && tab.getUserVisibleHint()) {
                return tab;
            }
        }
        return null;
    }

    private static List<String> rows(Fragment page) {
        String texts = rowTexts(page);
        // Splitting an empty string would give one empty element, so no rows gives an empty list
        // instead. "A\nB\n" splits into A and B, because split drops the trailing empty part.
        return texts.isEmpty() ? Arrays.<String>asList() : Arrays.asList(texts.split("\n"));
    }

    private static View row(Fragment page, int position) {
        // This call is made for its layout pass, which creates the row views. position is a child
        // index among the laid-out rows, which matches the adapter position while the list is at
        // its top.
        rowTexts(page);
        return ((RecyclerView) currentTab(page).requireView().findViewById(R.id.searchList)).getChildAt(position);
    }

    private static boolean listHas(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each adapter item is compared through String.valueOf, so items are matched by their
            // string form.
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                return true;
            }
        }
        return false;
    }

    /** The titles of the rows of the results page's current tab. */
    private static String rowTexts(Fragment page) {
        StringBuilder texts = new StringBuilder();
        for (Fragment tab : page.getChildFragmentManager().getFragments()) {
            if (tab.getView() != null && tab.getUserVisibleHint()) {
                RecyclerView list = tab.getView().findViewById(R.id.searchList);
                // An exact 480 by 4000 measure and layout makes the RecyclerView create views for
                // every row that fits in that height; rows past 4000 pixels would not be read.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 4000);
                for (int i = 0; i < list.getChildCount(); i++) {
                    // Every laid-out row is expected to have a searchRowTitle view. Titles are
                    // joined with newlines, which rows splits on.
                    texts.append(((TextView) list.getChildAt(i).findViewById(R.id.searchRowTitle)).getText()).append('\n');
                }
            }
        }
        return texts.toString();
    }
}
