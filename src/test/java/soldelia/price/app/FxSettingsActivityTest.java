/*
 * Starts FxSettingsActivity from a plain intent against StubServer and reads its currency list.
 * The first test checks the three rows, checks that choosing one moves the activated mark and
 * shows the provider's update time and terms, and checks that FxStore keeps the choice with its
 * rate. The second test changes the first provider's code in the server's app config before start
 * and expects no adapter and no saved response.
 */
package soldelia.price.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import soldelia.price.app.fx.FxSettingsActivity;
import soldelia.price.app.fx.FxStore;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The FX settings screen, started by its intent (app language zh_HK): the server's rates, choosing a currency, no rates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FxSettingsActivityTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static FxSettingsActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FxSettingsActivity.class);
        // setup takes the activity built from this intent to the resumed state.
        return Robolectric.buildActivity(FxSettingsActivity.class, intent).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        // Measured at an exact 1080 by 1920, so every row of the short list is laid out and
        // findViewHolderForAdapterPosition can find it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Layout runs again on every call, so a row read after a click reflects the list's latest
        // binding.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProvidersRatesAndKeepsTheChosenCurrency() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        FxSettingsActivity activity = start();
        assertTrue("no currency list", StartPathSupport.waitFor(() -> activity.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter() != null));
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // The default HKD row comes first, then USD and JPY.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.pr_app_setting_fx_default_hkd), text(row(list, 0), R.id.tvCurrency));
        // The default row starts activated.
        assertTrue(row(list, 0).isActivated());
        assertEquals("US Dollar (USD)", text(row(list, 1), R.id.tvCurrency));
        assertEquals("Japanese Yen (JPY)", text(row(list, 2), R.id.tvCurrency));

        row(list, 2).performClick();
        // Activation moves to the clicked row and leaves the default row.
        assertTrue(row(list, 2).isActivated());
        assertFalse(row(list, 0).isActivated());
        // These texts are read from the whole window rather than the list.
        assertEquals("最後更新: 2026-12-14 09:00", text(activity.getWindow().getDecorView(), R.id.tvLastUpdate));
        assertEquals("匯率只供參考", text(activity.getWindow().getDecorView(), R.id.tvTerms));

        // kept for the next start, with the bank's buying rate for notes (JPY has no transfer rate)
        FxStore store = new FxStore(RuntimeEnvironment.getApplication());
        assertTrue(store.getEnabled());
        assertEquals("JPY", store.getCurrency().getCurrencyCode());
        // Compared with a tolerance of 0.0001 because the rate is a float.
        assertEquals(0.052f, store.getRate(), 0.0001f);
    }

    @Test
    public void anUnknownProviderLeavesTheScreenWithoutRates() throws Exception {
        StartPathSupport.useApi(StubServer.start());
        // The server's data is changed in place before the activity starts, so the screen receives
        // the altered config.
        JsonObject fxRate = StubServer.data().getAsJsonObject("app_config").getAsJsonObject("zh_HK")
                .getAsJsonObject("financial_services").getAsJsonObject("fxrate");
        // Only the first provider's code is replaced, with one the app does not know.
        fxRate.getAsJsonArray("providers").get(0).getAsJsonObject().addProperty("code", "NO_SUCH_BANK");
        FxSettingsActivity activity = start();

        // The content fragment being present shows that the screen finished loading, so the null
        // adapter that follows is not just a slow load.
        assertTrue("the screen did not load", StartPathSupport.waitFor(() ->
                activity.getSupportFragmentManager().findFragmentById(R.id.content) != null));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertNull(list.getAdapter());
        // No rates response was stored either.
        assertNull(new FxStore(RuntimeEnvironment.getApplication()).getFxResponse());
    }
}
