/*
 * Gives tests in other packages StartPathSupport's stub-server and wait helpers by forwarding to
 * them, and adds two flows shared across packages: starting the app from its launcher into
 * MainActivity, and choosing a currency in FxSettingsActivity as a user would. Both flows wait on
 * the app's own loading and fail with an AssertionError when the expected screen or list never
 * appears.
 */
package soldelia.price.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import soldelia.price.app.fx.FxSettingsActivity;

import static org.robolectric.Shadows.shadowOf;

/** StartPathSupport's helpers for the tests of other packages. */
public final class TestSupport {

    /**
     * Only static helpers, so no instances are made.
     */
    private TestSupport() {
    }

    public static void useApi(String baseUrl) {
        StartPathSupport.useApi(baseUrl);
    }

    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        return StartPathSupport.waitFor(done);
    }

    /** The app started from its launcher (the remote config loaded) up to the main screen. */
    public static MainActivity startMain() throws InterruptedException {
        OpeningActivity opening = Robolectric.buildActivity(OpeningActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in a
        // one-element array (a lambda can only capture effectively final locals) instead of asking
        // the shadow twice.
        if (!waitFor(() -> (next[0] = shadowOf(opening).getNextStartedActivity()) != null)) {
            throw new AssertionError("the launcher did not open the main screen");
        }
        // MainActivity is built from the exact intent the launcher started.
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    /** Chooses a row of the currency settings (0 HK$, 1 US$) as a user does, and closes them. */
    public static void chooseCurrency(Context context, int row) throws InterruptedException {
        FxSettingsActivity settings = Robolectric.buildActivity(FxSettingsActivity.class,
                new Intent(context, FxSettingsActivity.class)).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        // The same one-element array trick keeps the list found while waiting; more than one row
        // means both currencies are in.
        if (!waitFor(() -> (list[0] = settings.findViewById(R.id.recyclerView)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 1)) {
            throw new AssertionError("no currency list");
        }
        // A RecyclerView creates no view holders until it is measured and laid out, so it is given
        // a full-screen size first; otherwise findViewHolderForAdapterPosition returns null and
        // the click throws.
        list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 1080, 1920);
        list[0].findViewHolderForAdapterPosition(row).itemView.performClick();
        // Closed as the user would once a currency is chosen.
        settings.finish();
    }
}
