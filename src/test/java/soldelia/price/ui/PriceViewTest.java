/*
 * Builds PriceView from layout attributes and checks the currency, amount and suffix it shows as
 * prices are set, with and without conversion chosen through FxSettingsViewModel. Conversion
 * choices sit in a store reached through the app component. The display rules for each currency
 * come from the app config saved with AppConfigStore and loaded by AppConfigHolder, so a test
 * saves the config before building views and the teardown resets it. The range group and club
 * price views build on PriceView and are checked through the same text summary; one range test
 * fetches an icon from a local stub server.
 */
package soldelia.price.ui;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import soldelia.price.app.App;
import soldelia.price.app.R;
import soldelia.price.app.fx.FxSettingsViewModel;
import soldelia.price.app.fx.FxSettingsViewModel_Factory;
import soldelia.price.dto.FinancialServiceConfig;
import soldelia.price.dto.TAppConfig;
import soldelia.price.dto.TProduct;
import soldelia.price.dto.TheClubItem;
import soldelia.price.dto.fx.FxCurrency;
import soldelia.price.dto.fx.FxCurrencyConfig;
import soldelia.price.dto.fx.FxCurrencyMeta;
import soldelia.price.dto.fx.FxProviderConfig;
import soldelia.price.dto.fx.FxRateConfig;
import soldelia.price.dto.fx.FxRateInfo;
import soldelia.price.dto.fx.FxSuppInfo;
import soldelia.price.util.AppConfigHolder;
import soldelia.price.util.AppConfigStore;
import soldelia.price.view.TheClubPriceView;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * PriceView as the screens use it (a layout's attributes, then the prices they set), with currency
 * conversion chosen the way the FX settings screen chooses it, and the views built on it.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceViewTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Clears the saved app config and reloads the holder so the next test starts without this
        // test's currency settings, then stops the stub server a test may have started.
        AppConfigStore.save(context, null);
        AppConfigHolder.update(context);
        StubServer.stop();
    }

    private PriceView priceView(boolean convertCurrency) {
        // Attribute values are strings as in XML: the view parses the 20px size and the ARGB
        // colour, and convertCurrency decides whether it follows the FX settings.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.currency, "HK$")
                .addAttribute(R.attr.price, "1,560")
                .addAttribute(R.attr.priceTextSize, "20px")
                .addAttribute(R.attr.priceTextColor, "#ff0000ff")
                .addAttribute(R.attr.convertCurrency, String.valueOf(convertCurrency))
                .build();
        return new PriceView(context, attrs);
    }

    private static String shown(PriceView view) {
        // Joins currency, amount and suffix with bars and counts the currency as empty unless it
        // is visible, so HK$ with 1,560 and no suffix reads HK$|1,560|.
        return (view.currencyView.getVisibility() == View.VISIBLE ? view.currencyView.getText() : "")
                + "|" + view.priceView.getText() + "|" + view.suffixView.getText();
    }

    private FxSettingsViewModel settings() {
        // Each call builds a new view model from the generated factory on the app component's FX
        // store, so a selection made through it reaches views built elsewhere.
        return FxSettingsViewModel_Factory.create(App.getAppComponent().fxStoreProvider).get();
    }

    private static FxCurrency currency(String code, String name, float bidRate) {
        // The ask rate is the bid rate plus 0.1, and each currency gets its own terms address.
        return new FxCurrency(code, new FxRateInfo(bidRate, bidRate + 0.1f, "2026-12-14 10:00"), null,
                new FxSuppInfo(null, "https://fx.example/" + code + "/tnc", null), new FxCurrencyMeta(code, name, null));
    }

    @Test
    public void showsTheLayoutsCurrencyAndPriceAndHidesTheCurrencyWithoutPrice() {
        PriceView view = priceView(false);
        assertEquals("HK$|1,560|", shown(view));
        assertEquals(20f, view.priceView.getTextSize(), 0.01f);
        assertEquals(0xff0000ff, view.priceView.getCurrentTextColor());

        // Zero is still a price and keeps the currency; an empty price makes the currency
        // INVISIBLE, so it keeps its space.
        view.setPrice("0");
        assertEquals("HK$|0|", shown(view));
        view.setPrice("");
        assertEquals(View.INVISIBLE, view.currencyView.getVisibility());
        assertEquals("||", shown(view));

        // conversion chosen in the settings leaves a view that doesn't convert as it is
        settings().select(currency("USD", "US Dollar", 7.8f));
        view.setPrice("1,560");
        assertEquals("HK$|1,560|", shown(view));
    }

    @Test
    public void convertsIntoTheChosenCurrencyWithItsDisplayConfig() {
        // For USD the view shows US$, the suffix " USD" and one decimal (#,##0.0); a currency
        // without its own entry falls back to ≈ with whole numbers.
        FxCurrencyConfig usd = new FxCurrencyConfig("US$", "USD", true, "US Dollar", " USD", "#,##0.0");
        FxCurrencyConfig fallback = new FxCurrencyConfig("≈", "", true, "", null, "#,##0");
        TAppConfig appConfig = new TAppConfig();
        appConfig.setFinancialServiceConfig(new FinancialServiceConfig(new FxRateConfig("Last update:", "Terms apply",
                Collections.singletonList(new FxProviderConfig("BK", "Bank", "", "", "https://fx.example/tnc", "")),
                fallback, Collections.singletonList(usd))));
        // Saving the config and then updating the holder is what lets the view and the settings
        // see it.
        AppConfigStore.save(context, appConfig);
        AppConfigHolder.update(context);

        FxSettingsViewModel settings = settings();
        PriceView view = priceView(true);
        // With nothing selected yet, the view shows its own price, and the settings read as
        // disabled, with the provider's terms link and no update time.
        assertEquals("HK$|1,560|", shown(view));
        assertFalse(settings.getEnabled());
        assertEquals("<a href=\"https://fx.example/tnc\">Terms apply</a>", settings.getTermsData().getValue());
        assertEquals("", settings.getLastUpdateTimeData().getValue());

        FxCurrency dollar = currency("USD", "US Dollar", 7.8f);
        // Selecting a currency turns conversion on and switches the terms link and update time to
        // that currency's own.
        settings.select(dollar);
        assertTrue(settings.getEnabled() && settings.isSelected(dollar));
        assertEquals("US Dollar (USD)", settings.genCurrencyDisplay(dollar));
        assertEquals("<a href=\"https://fx.example/USD/tnc\">Terms apply</a>", settings.getTermsData().getValue());
        assertEquals("Last update: 2026-12-14 10:00", settings.getLastUpdateTimeData().getValue());

        view.setPrice("1,560");
        // 1,560 divided by the bid rate 7.8 is 200, shown as 200.0; the ask rate 7.9 would give
        // about 197.5.
        assertEquals("US$|200.0|", shown(view));
        // no price: nothing to convert, the currency hides
        view.setPrice(null);
        assertEquals("||", shown(view));
        view.setShowSuffix(true);
        // 780 over 7.8 is 100.0, and with the suffix on, the config's " USD" follows it.
        view.setPrice("780");
        assertEquals("US$|100.0| USD", shown(view));

        // a currency without an entry of its own takes currencyDefault's
        settings.select(currency("JPY", "Yen", 0.052f));
        // JPY has no entry of its own: 1,560 over 0.052 is 30,000, shown whole with ≈ in place of
        // a currency.
        view.setPrice("1,560");
        assertEquals("≈|30,000|", shown(view));

        // Turning conversion off brings back the view's own currency and price.
        settings.setEnabled(false);
        view.setPrice("1,560");
        assertEquals("HK$|1,560|", shown(view));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rangeGroupShowsARangeOrOneLastPrice() throws Exception {
        PriceRangeViewGroup group = new PriceRangeViewGroup(context, Robolectric.buildAttributeSet().build());
        TProduct product = new TProduct();
        product.setMinHongPrice("1000");
        product.setMaxHongPrice("2000.5");
        // With both a minimum and a maximum, the group shows a range in the first row and hides
        // the second.
        group.setData(product);

        assertEquals(View.VISIBLE, group.pvRange1.getVisibility());
        assertEquals(View.GONE, group.pvRange2.getVisibility());
        assertEquals(View.VISIBLE, group.pvRange1.loPvTo.getVisibility());
        assertEquals("HK$|1,000|", shown(group.pvRange1.pvFrom));
        // The upper end of the range shows only the amount, with no currency.
        assertEquals("|2,000.5|", shown(group.pvRange1.pvTo));

        // the row's price-type icon (the category's label image), fetched with Glide
        group.pvRange1.priceTypeUrl = StubServer.start() + "img/label-h.png";
        // updateViews starts the Glide load; Glide fetches and decodes on its own threads and
        // posts the result to the main looper, which waitFor keeps running.
        group.pvRange1.updateViews();
        assertTrue("the icon never arrived", waitFor(() -> group.pvRange1.imgPriceType.getDrawable() != null));
        // fitted into the square icon of the default size, 20px
        assertEquals(20, group.pvRange1.imgPriceType.getLayoutParams().height);
        // The drawable is scaled to 20 px wide as well, so the icon ends up square.
        assertEquals(20, group.pvRange1.imgPriceType.getDrawable().getIntrinsicWidth());
        group.pvRange1.priceTypeUrl = null;
        // With no address the icon is cleared: the drawable stays, but it holds no bitmap.
        group.pvRange1.updateViews();
        assertNull(((BitmapDrawable) group.pvRange1.imgPriceType.getDrawable()).getBitmap());

        // without a range the last price fills the row of its type, as one price
        TProduct single = new TProduct();
        single.setLastPriceType("W");
        single.setLastPriceDisplay("HK$1,888");
        // Only a last price of type W is set, so the first row hides and the second shows that
        // price alone, with its upper end gone.
        group.setData(single);
        assertEquals(View.GONE, group.pvRange1.getVisibility());
        assertEquals(View.VISIBLE, group.pvRange2.getVisibility());
        assertEquals(View.GONE, group.pvRange2.loPvTo.getVisibility());
        assertEquals("HK$|1,888|", shown(group.pvRange2.pvFrom));
    }

    @Test
    public void clubPriceShowsItsCreditsAsTheLayoutAsks() {
        TheClubPriceView club = new TheClubPriceView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.clubGridCell, "true").build());
        // The first three values become the money 1,200, the first credit 500 and the second
        // credit 3,000, with thousands separators added where shown.
        club.setClubItem(new TheClubItem("1200", "500", "3000", null, null));
        // The money line shows no currency.
        assertEquals("|1,200|", shown((PriceView) club.findViewById(R.id.pvClubMoney)));
        assertEquals("500", ((android.widget.TextView) club.findViewById(R.id.tvClubCredit1)).getText().toString());
        // Without clubShowBoth only the first credit shows, and the label between the two credits
        // is hidden.
        assertEquals(View.GONE, club.findViewById(R.id.loCredit2).getVisibility());
        assertEquals(View.GONE, club.findViewById(R.id.lblOr).getVisibility());
        // in a grid cell the first credit starts a new line
        assertTrue(((FlexboxLayout.LayoutParams) club.findViewById(R.id.loCredit1).getLayoutParams()).isWrapBefore());

        TheClubPriceView both = new TheClubPriceView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.clubShowBoth, "true").build());
        both.setClubItem(new TheClubItem("1200", "500", "3000", null, null));
        // With clubShowBoth the second credit and its label show, and outside a grid cell the
        // first credit does not start a new line.
        assertEquals(View.VISIBLE, both.findViewById(R.id.loCredit2).getVisibility());
        assertEquals(View.VISIBLE, both.findViewById(R.id.lblOr).getVisibility());
        assertEquals("3,000", ((android.widget.TextView) both.findViewById(R.id.tvClubCredit2)).getText().toString());
        assertFalse(((FlexboxLayout.LayoutParams) both.findViewById(R.id.loCredit1).getLayoutParams()).isWrapBefore());
    }

    /**
     * Polls for up to 60 seconds. Each round runs 100 ms of main looper time so posted results are
     * delivered, checks done, then sleeps 25 ms of real time to let background work go on; false
     * means time ran out.
     */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }
}
