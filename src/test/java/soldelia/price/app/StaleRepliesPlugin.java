/*
 * Hooks into Robolectric's setup before each test to cancel every request still held in
 * TPhoneService's static queue.
 */
package soldelia.price.app;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import soldelia.price.service.TPhoneService;

/**
 * Before each test: the app's one request queue outlives a test, so a reply still on its way when the
 * last test ended (its stub server stopped) is cancelled rather than delivered to the next test's screens.
 */
public final class StaleRepliesPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        // A null queue means no request queue has been built yet, so there is nothing to cancel.
        if (TPhoneService.requestQueue != null) {
            TPhoneService.requestQueue.cancelAll(request -> true);
        }
    }
}
