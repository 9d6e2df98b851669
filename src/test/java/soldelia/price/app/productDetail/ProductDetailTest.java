/*
 * Runs the product page under Robolectric against a local stub server. The page is reached through
 * a search in MainActivity, and the tests check its tabs, its quotation list and the quotation
 * filter. The screen is read through rows, which lays out every shown RecyclerView that lists
 * finds for an id and joins the texts of one view per row with "|". clickRow walks the same lists
 * to open a row, and current returns the fragment in the main container that each step waits on.
 * Each test starts the stub server itself, and tearDown stops it.
 */
package soldelia.price.app.productDetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import soldelia.price.app.App;
import soldelia.price.app.MainActivity;
import soldelia.price.app.ProductDetailFragment2;
import soldelia.price.app.ProductDetailPagerFragment;
import soldelia.price.app.ProductNewsListFragment;
import soldelia.price.app.QuotationDetailFragment;
import soldelia.price.app.R;
import soldelia.price.app.TestSupport;
import soldelia.price.ui.PriceRangeViewGroup;
import soldelia.price.ui.PriceView;
import soldelia.price.app.news.detail.NewsDetailActivity;
import soldelia.price.dto.TProduct;
import soldelia.price.dto.TQuotationDetail;
import soldelia.price.util.BrowsingHistoryStore;
import soldelia.price.util.ProductFilterFragment;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A product opened from the search results: its tabs, its quotations, and the quotation filter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ProductDetailTest {

    @After
    public void tearDown() {
        // Each test starts its own stub server, so it is stopped after every test, including one
        // that failed midway.
        StubServer.stop();
    }

    @Test
    public void productFromSearchShowsItsQuotationsAndFilters() throws Exception {
        TestSupport.useApi(StubServer.start());
        MainActivity main = TestSupport.startMain();
        openAcmePhoneX(main);

        // The pager replaces the container's fragment asynchronously, so the wait needs both the
        // fragment type and its view before the tabs are read.
        assertTrue("no product page", TestSupport.waitFor(() -> current(main) instanceof ProductDetailPagerFragment
                && current(main).getView() != null));
        TabLayout tabs = current(main).requireView().findViewById(R.id.tabLayout);
        assertTrue("no tabs", TestSupport.waitFor(() -> tabs.getTabCount() == 4));
        assertEquals("News", String.valueOf(tabs.getTabAt(2).getText()));
        assertEquals("Reviews", String.valueOf(tabs.getTabAt(3).getText()));
        // cheapest first
        assertTrue("no quotations", TestSupport.waitFor(() ->
                "Gadget Corner|Acme Store|Island Digital|Golden Digital|".equals(rows(main, R.id.recyclerView, R.id.tvMerchant))));
        // Opening the product records its id 1001 in the browsing history.
        assertTrue(BrowsingHistoryStore.getInstance(main).productIds.contains("1001"));
        // a quotation row opens its detail, a merchant-part merchant's too
        for (RecyclerView list : lists(main.getWindow().getDecorView(), R.id.recyclerView, new java.util.ArrayList<>())) {
            // Every shown list is searched, and the Golden Digital row is opened through its
            // layoutTop area.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView merchant = list.getChildAt(i).findViewById(R.id.tvMerchant);
                if (merchant != null && "Golden Digital".contentEquals(merchant.getText())) {
                    list.getChildAt(i).findViewById(R.id.layoutTop).performClick();
                }
            }
        }
        // The detail is shown as a fragment tagged "QuotationDetailFragment" on the activity's
        // fragment manager and is found by that tag.
        assertTrue("no quotation detail", TestSupport.waitFor(() ->
                main.getSupportFragmentManager().findFragmentByTag("QuotationDetailFragment") != null));
        QuotationDetailFragment detail = (QuotationDetailFragment) main.getSupportFragmentManager().findFragmentByTag("QuotationDetailFragment");
        // Name and phone are joined, so a single assertion checks both.
        assertEquals("Golden Digital|23456789", detail.detail.getMerchantName() + "|" + detail.detail.getMerchantTel());
        // The dialog is dismissed so the filter steps below act on the product page and not on the
        // dialog.
        detail.dismiss();

        // the filter: parallel import prices only
        ProductDetailFragment2 prices = (ProductDetailFragment2) current(main).getChildFragmentManager().getFragments().get(0);
        // The pager's first child fragment is the price list, and its filter row holds the button
        // that opens the filter.
        prices.filterHolder.itemView.findViewById(R.id.btnFilter).performClick();
        // The filter replaces the pager in the container; waiting for its six groups makes sure
        // they are built before one is picked.
        assertTrue("no filter", TestSupport.waitFor(() -> current(main) instanceof ProductFilterFragment
                && ((android.view.ViewGroup) current(main).requireView().findViewById(R.id.filterGroups)).getChildCount() == 6));
        // Index 3 is the fourth filter group, and index 2 is its third option.
        RadioGroup priceTypes = (RadioGroup) ((android.view.ViewGroup) current(main).requireView().findViewById(R.id.filterGroups)).getChildAt(3);
        ((RadioButton) priceTypes.getChildAt(2)).setChecked(true);
        current(main).requireView().findViewById(R.id.btnApply).performClick();
        // Applying the filter returns to the pager, which must now list only two merchants.
        assertTrue("the filter was not applied", TestSupport.waitFor(() -> current(main) instanceof ProductDetailPagerFragment
                && "Acme Store|Gadget Corner|".equals(rows(main, R.id.recyclerView, R.id.tvMerchant))));
    }

    /** A quotation's detail that the screen's turn rebuilds keeps its quotation. */
    @Test
    public void quotationDetailKeepsItsQuotationWhenTheScreenIsRecreated() throws Exception {
        TestSupport.useApi(StubServer.start());
        // A controller is used in place of TestSupport.startMain because recreate below needs it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TQuotationDetail quotation = new TQuotationDetail();
        quotation.setMerchantName("Golden Digital");
        quotation.setMerchantTel("23456789");
        QuotationDetailFragment.newInstance(new TProduct(), quotation, "product")
                .show(main.get().getSupportFragmentManager(), "QuotationDetailFragment");
        // Idling commits the show transaction, so the dialog is in the fragment manager before the
        // activity is recreated.
        shadowOf(Looper.getMainLooper()).idle();
        main.recreate();
        // The fragment is looked up again on the new activity, since the earlier instance belonged
        // to the destroyed one.
        QuotationDetailFragment shown = (QuotationDetailFragment) main.get().getSupportFragmentManager().findFragmentByTag("QuotationDetailFragment");
        assertEquals("Golden Digital|23456789", shown.detail.getMerchantName() + "|" + shown.detail.getMerchantTel());
        assertTrue(shown.getDialog().isShowing());
    }

    @Test
    public void aFilterChosenOnTheShownListReloadsIt() throws Exception {
        TestSupport.useApi(StubServer.start());
        MainActivity main = TestSupport.startMain();
        openAcmePhoneX(main);
        assertTrue("no quotations", TestSupport.waitFor(() -> current(main) instanceof ProductDetailPagerFragment
                && "Gadget Corner|Acme Store|Island Digital|Golden Digital|".equals(rows(main, R.id.recyclerView, R.id.tvMerchant))));
        ProductDetailFragment2 prices = (ProductDetailFragment2) current(main).getChildFragmentManager().getFragments().get(0);
        // the list lays out again before the filtered quotations arrive
        de.greenrobot.event.EventBus.getDefault().post(new QuotationFilterEvent("1001", "", "W", "", ""));
        // The filter is posted straight to the EventBus rather than chosen on the filter screen,
        // and the forced measure and layout below run before its quotations can arrive.
        prices.recyclerView.requestLayout();
        prices.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        prices.recyclerView.layout(0, 0, 480, 800);
        assertTrue("the filter was not applied", TestSupport.waitFor(() ->
                "Acme Store|Gadget Corner|".equals(rows(main, R.id.recyclerView, R.id.tvMerchant))));
    }

    @Test
    public void aQuotationRowsPricesShowInTheChosenCurrency() throws Exception {
        TestSupport.useApi(StubServer.start());
        MainActivity main = TestSupport.startMain();
        // Currency choice 1 is picked before the product opens, so the rows are bound in that
        // currency.
        TestSupport.chooseCurrency(main, 1);

        openAcmePhoneX(main);
        assertTrue("no quotations", TestSupport.waitFor(() -> current(main) instanceof ProductDetailPagerFragment
                && rows(main, R.id.recyclerView, R.id.tvMerchant).startsWith("Gadget Corner|")));
        // Gadget Corner: HK$5,799 hong, HK$5,649 water
        PriceRangeViewGroup prices = null;
        // Every shown quotation list is searched for the Gadget Corner row, and the last match
        // wins; if none is found, prices stays null and the visibility check throws.
        for (RecyclerView list : lists(main.getWindow().getDecorView(), R.id.recyclerView, new java.util.ArrayList<>())) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView merchant = list.getChildAt(i).findViewById(R.id.tvMerchant);
                if (merchant != null && "Gadget Corner".contentEquals(merchant.getText())) {
                    prices = list.getChildAt(i).findViewById(R.id.pvGroup);
                }
            }
        }
        assertEquals(View.VISIBLE, prices.getVisibility());
        // Both figures are the HK$ prices in the comment above divided by 7.8: 5799 / 7.8 = 743.46
        // and 5649 / 7.8 = 724.23, rounded to cents.
        assertEquals("US$ 743.46", shown(prices.pvRange1.pvFrom));
        assertEquals("US$ 724.23", shown(prices.pvRange2.pvFrom));
    }

    private static String shown(PriceView price) {
        // Joins the currency label and the amount with a space, giving "US$ 743.46" for example.
        return price.currencyView.getText() + " " + price.priceView.getText();
    }

    @Test
    public void theNewsTabListsTheProductsNewsAndARowOpensItsArticle() throws Exception {
        TestSupport.useApi(StubServer.start());
        MainActivity main = TestSupport.startMain();
        openAcmePhoneX(main);
        assertTrue("no news tab", TestSupport.waitFor(() -> current(main) instanceof ProductDetailPagerFragment && current(main).getView() != null
                && ((TabLayout) current(main).requireView().findViewById(R.id.tabLayout)).getTabCount() == 4));
        ((TabLayout) current(main).requireView().findViewById(R.id.tabLayout)).getTabAt(2).select();
        // news returns null until the news tab is shown, so the wait keeps polling; the single
        // row's item is its title string.
        assertTrue("no news rows", TestSupport.waitFor(() -> news(main) != null && news(main).getCount() == 1
                && "New phones this week".equals(news(main).getItemAtPosition(0))));
        // performItemClick calls the list's item click listener for position 0 without needing a
        // row view.
        news(main).performItemClick(null, 0, 0);
        // The article opens as a new activity, and its recorded intent must name
        // NewsDetailActivity and news id 801.
        Intent article = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("801", article.getStringExtra(NewsDetailActivity.EXTRA_NEWS_ID));
    }

    /** The product page's shown news list. */
    private static ListView news(MainActivity main) {
        // The tabs are the pager's child fragments, so they are searched there; a news fragment
        // that exists but is not shown is skipped.
        for (Fragment tab : current(main).getChildFragmentManager().getFragments()) {
            if (tab instanceof ProductNewsListFragment && tab.getView() != null && tab.getView().isShown()) {
                return tab.requireView().findViewById(R.id.newsList);
            }
        }
        return null;
    }

    /** Searches "Phone X" in the main screen and opens Acme Phone X from the results. */
    private static void openAcmePhoneX(MainActivity main) throws InterruptedException {
        // The search reaches the running activity as a new intent, with the query in the data URI
        // and the search type in an extra.
        main.onNewIntent(new Intent(main, MainActivity.class)
                .setData(Uri.parse(StubServer.baseUrl() + "search.php?q=Phone X")).putExtra("extra_search_type", "PRODUCT"));
        // clickRow returns true only once it has clicked the row, so the wait ends as soon as the
        // results contain Acme Phone X.
        assertTrue("no results", TestSupport.waitFor(() -> clickRow(main, R.id.searchList, R.id.searchRowTitle, "Acme Phone X")));
    }

    static Fragment current(MainActivity main) {
        // Returns whichever fragment now fills the main container; tests poll its type as screens
        // replace one another.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The texts of view {@code textId} in the rows of the shown list {@code listId}, each followed by "|". */
    static String rows(MainActivity main, int listId, int textId) {
        StringBuilder texts = new StringBuilder();
        for (RecyclerView list : lists(main.getWindow().getDecorView(), listId, new java.util.ArrayList<>())) {
            // A RecyclerView only creates views for rows that fit, so each list is laid out 6000
            // pixels tall to bind every row before the texts are read.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 6000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(textId);
                // Children without the text view add nothing, so four merchants give "Gadget
                // Corner|Acme Store|Island Digital|Golden Digital|", and no matching row gives an
                // empty string.
                if (text != null) {
                    texts.append(text.getText()).append('|');
                }
            }
        }
        return texts.toString();
    }

    /**
     * Lays the lists out the same way rows does and clicks the first child whose text equals
     * title. Returns false when no shown list has it, so callers can poll.
     */
    static boolean clickRow(MainActivity main, int listId, int textId, String title) {
        for (RecyclerView list : lists(main.getWindow().getDecorView(), listId, new java.util.ArrayList<>())) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 6000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(textId);
                if (text != null && title.contentEquals(text.getText())) {
                    list.getChildAt(i).performClick();
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown lists with id {@code listId} under {@code view}. */
    static java.util.List<RecyclerView> lists(View view, int listId, java.util.List<RecyclerView> found) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE || !view.isShown() && view.getParent() != null && view.getId() != android.R.id.content && false) {
            return found;
        }
        // isShown also requires every ancestor to be visible, so a list inside a hidden tab is
        // left out.
        if (view instanceof RecyclerView && view.getId() == listId && view.isShown()) {
            found.add((RecyclerView) view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                lists(((android.view.ViewGroup) view).getChildAt(i), listId, found);
            }
        }
        // Returns the same list it was given, and callers pass a new one on each call.
        return found;
    }
}
