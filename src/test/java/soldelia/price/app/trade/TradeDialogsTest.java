/*
 * Checks the trade web-content dialog, the screens its links start, and the month picker, each
 * hosted on the main screen, which is opened at the trade section before every test. The dialog is
 * given either HTML to wrap in a page or a URL to load, and its WebViewClient is called directly
 * to see which screen a link starts. The teardown is TradeBrowseTest's, which closes that screen
 * and stops the stub server.
 */
package soldelia.price.app.trade;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.NumberPicker;

import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import soldelia.price.app.App;
import soldelia.price.app.MainActivity;
import soldelia.price.app.R;
import soldelia.price.app.SimpleContentActivity;
import soldelia.price.app.StartPathSupport;
import soldelia.price.app.TradeWebViewDialogFragment;
import soldelia.price.app.trade.dto.MonthPickerFragment;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trade rules and FAQ page, the pages its links open, and the month picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TradeDialogsTest {

    MainActivity main;

    @Before
    public void setUp() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        // The main screen hosts the dialogs.
        main = TradeBrowseTest.openTradeSection();
    }

    @After
    public void tearDown() {
        TradeBrowseTest.tearDownTrade();
    }

    @Test
    public void rulesContentShowsAndItsLinksOpenTheirPages() throws Exception {
        TradeWebViewDialogFragment rules = TradeWebViewDialogFragment.newInstance(TradeWebViewDialogFragment.Type.CONTENT_HTML,
                "Trade rules", "<p>Be nice.</p>");
        rules.show(main.getSupportFragmentManager(), "rules");
        StartPathSupport.waitFor(() -> rules.getView() != null);
        assertEquals("Trade rules", ((Toolbar) rules.getView().findViewById(R.id.toolbar)).getTitle().toString());
        WebView webView = rules.getView().findViewById(R.id.wvContnet);
        // The HTML given is wrapped in a body and loaded as data.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("<body><p>Be nice.</p></body>"));
        // A plain link leaves the content for a page of its own; a marketplace link is the app's deep link.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://help.example/faq"));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(SimpleContentActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.marketplace.example/order"));
        Intent deepLink = shadowOf(main).getNextStartedActivity();
        // The second link's intent is resolved through the package manager, so it goes to
        // whichever activity declares that link.
        assertEquals("soldelia.price.app.DeeplinkActivity", main.getPackageManager().resolveActivity(deepLink, 0).activityInfo.name);

        // The content screen is built from the started intent and loads the link's URL.
        SimpleContentActivity content = Robolectric.buildActivity(SimpleContentActivity.class, page).setup().get();
        assertEquals("https://help.example/faq", shadowOf(content.webView).getLastLoadedUrl());

        // Without a title there is no toolbar.
        TradeWebViewDialogFragment untitled = TradeWebViewDialogFragment.newInstance(TradeWebViewDialogFragment.Type.URL, "", "https://help.example/rules");
        untitled.show(main.getSupportFragmentManager(), "untitled");
        StartPathSupport.waitFor(() -> untitled.getView() != null);
        assertEquals(View.GONE, untitled.getView().findViewById(R.id.toolbar).getVisibility());
        assertEquals("https://help.example/rules", shadowOf((WebView) untitled.getView().findViewById(R.id.wvContnet)).getLastLoadedUrl());
    }

    @Test
    public void monthPickerReportsTheMonthPicked() throws Exception {
        // An array lets the lambda record the values it is called with.
        final int[] picked = new int[3];
        // The month passed in counts from zero and the picker shows it from one: 4 shows as 5.
        MonthPickerFragment picker = new MonthPickerFragment().setInitDate(2030, 4)
                .setListener((view, year, month, day) -> { picked[0] = year; picked[1] = month; picked[2] = day; });
        picker.show(main.getSupportFragmentManager(), "month");
        StartPathSupport.waitFor(() -> picker.getDialog() != null && picker.getDialog().isShowing());
        android.app.AlertDialog dialog = (android.app.AlertDialog) picker.getDialog();
        assertEquals(5, ((NumberPicker) dialog.findViewById(R.id.picker_month)).getValue());
        ((NumberPicker) dialog.findViewById(R.id.picker_year)).setValue(2031);
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // A year of 0 means the listener has not been called yet.
        StartPathSupport.waitFor(() -> picked[0] != 0);
        assertEquals(2031, picked[0]);
        // Only the year was changed, so the month comes back as 4 and the day as 1.
        assertEquals(4, picked[1]);
        assertEquals(1, picked[2]);
    }
}
