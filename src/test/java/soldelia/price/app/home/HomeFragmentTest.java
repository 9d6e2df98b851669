/*
 * Robolectric tests start MainActivity through TestSupport against the stub server and check the
 * home page built from the server's feature data. They cover the rows' texts and order, the banner
 * WebView's link handling, opening a product and coming back, and a currency change re-rendering a
 * price. The private helpers walk the view tree depth-first: texts collects every TextView's text
 * in layout order, while findWebView and findText return the first match or null. Asynchronous
 * loading is waited out with TestSupport.waitFor.
 */
package soldelia.price.app.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.app.App;
import soldelia.price.app.MainActivity;
import soldelia.price.app.ProductDetailPagerFragment;
import soldelia.price.app.R;
import soldelia.price.app.TestSupport;
import soldelia.price.ui.PriceView;
import soldelia.price.ui.HomeBannerView;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page inside the main screen, from the launcher: the server's banners and rows, a banner's link, a product opened. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HomeFragmentTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * The walk is pre-order and follows child order, so list positions follow the layout and the
     * order checks on the collected texts compare the rows as laid out. Buttons are TextViews, so
     * their labels are collected too.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void showsTheFeaturePageAndOpensABannerLinkAndAProduct() throws Exception {
        TestSupport.useApi(StubServer.start());
        MainActivity main = TestSupport.startMain();
        LinearLayout rows = main.findViewById(R.id.home_rows);
        // Rows are added only once the feature data arrives from the server.
        assertTrue("no feature rows", TestSupport.waitFor(() -> rows.getChildCount() > 0));

        List<String> shown = new ArrayList<>();
        texts(rows, shown);
        // The first text collected is the first row's title.
        assertEquals("New arrivals", shown.get(0));
        assertTrue(shown.toString(), shown.contains("Acme Phone X") && shown.contains("Best sellers") && shown.contains("Recently viewed"));
        assertTrue(shown.indexOf("Best sellers") < shown.indexOf("Recently viewed"));

        // the top banners: a tap on a banner's link sends MainActivity the banner's target
        HomeBannerView banner = main.findViewById(R.id.home_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(2, banner.getCount());
        WebView page = findWebView(banner);
        // The banner's WebViewClient is called directly, as WebView would call it on a link tap;
        // no page is loaded.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.price.invalid/news/1");
        // The link comes back to MainActivity as a new intent carrying the URL as its data.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://www.price.invalid/news/1", link.getDataString());

        // a product of a product row opens its page
        assertEquals(View.VISIBLE, main.getHeaderView().getVisibility());
        // The title's grandparent is taken as the clickable product cell, so this depends on the
        // item layout nesting the title exactly two levels down.
        View product = (View) findText(rows, "Acme Phone X").getParent().getParent();
        product.performClick();
        assertTrue(TestSupport.waitFor(() ->
                main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProductDetailPagerFragment));
        // one toolbar: the product page's own, not the main screen's header; back home shows the header again
        ProductDetailPagerFragment productPage = (ProductDetailPagerFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue("no product page", TestSupport.waitFor(() -> productPage.mToolbar != null && productPage.mToolbar.isShown()));
        assertEquals(View.GONE, main.getHeaderView().getVisibility());
        // Back pops the product page, and the header's visibility must follow the fragment shown.
        main.onBackPressed();
        assertTrue("not back home", TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment));
        assertEquals(View.VISIBLE, main.getHeaderView().getVisibility());
    }

    @Test
    public void aChosenCurrencyConvertsTheHomeProductsPrice() throws Exception {
        TestSupport.useApi(StubServer.start());
        MainActivity main = TestSupport.startMain();
        // The amounts come from the stub's data. Choosing row 0 again must restore exactly "HK$
        // 5999", so the conversion does not build on the previous converted value.
        assertEquals("HK$ 5999", homePrice(main));

        chooseCurrency(main, 1);
        assertEquals("US$ 769.10", homePrice(main));
        chooseCurrency(main, 0);
        assertEquals("HK$ 5999", homePrice(main));
    }

    /** Chooses a row of the currency settings, then goes back to the home page through the side menu's Price. */
    private static void chooseCurrency(MainActivity main, int row) throws Exception {
        // Choosing a currency leaves the home page, and the drawer item brings it back. The wait
        // compares by identity, so it ends only once a new fragment replaces the one shown before.
        TestSupport.chooseCurrency(main, row);
        Object before = main.getSupportFragmentManager().findFragmentById(R.id.container);
        main.findViewById(R.id.drawer_item_price).performClick();
        assertTrue(TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) != before));
    }

    /**
     * The price view appears only after the new home page's rows load. The currency and the amount
     * are joined with one space, for example "US$ 769.10".
     */
    private static String homePrice(MainActivity main) throws Exception {
        View home = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertTrue("no feature rows", TestSupport.waitFor(() -> home.findViewById(R.id.home_product_price) != null));
        PriceView price = home.findViewById(R.id.home_product_price);
        return price.currencyView.getText() + " " + price.priceView.getText();
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares characters, so styled or spanned text matches the plain string as
        // well.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
