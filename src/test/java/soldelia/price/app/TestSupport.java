package soldelia.price.app;

import android.content.Intent;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** StartPathSupport's helpers for the tests of other packages. */
public final class TestSupport {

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
        if (!waitFor(() -> (next[0] = shadowOf(opening).getNextStartedActivity()) != null)) {
            throw new AssertionError("the launcher did not open the main screen");
        }
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }
}
